/*
 * Room database holding only the ImageData table, at schema version 1, reached through
 * getImageDao.
 */
package com.evnetix.quotesandnotes.Database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {ImageData.class}, version = 1, exportSchema = false)
public abstract class imageDatabase extends RoomDatabase {
    public abstract ImageDao getImageDao();
}
