/*
 * Room data-access interface for the ImageData table: inserts and updates single rows, and reads
 * every row newest first, in random order, or filtered on the favourite flag.
 */
package com.evnetix.quotesandnotes.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface ImageDao {
    @Insert
    void insertData(ImageData imageData);

    @Update
    void updateData(ImageData imageData);

    /**
     * Matches on equality, so passing false returns every row not marked favourite.
     */
    @Query("SELECT * FROM ImageData WHERE favourite = :favourite")
    List<ImageData> fetchFavourite(boolean favourite);

    /** Newest (highest id) first. */
    @Query("SELECT * FROM ImageData ORDER BY id DESC")
    List<ImageData> fetchAlldata();

    @Query("SELECT * FROM ImageData ORDER BY RANDOM()")
    List<ImageData> fetchrandom();
}
