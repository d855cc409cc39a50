package com.evnetix.quotesandnotes.Database;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

/**
 * One stored image: link is its thumbnail, dlink its full picture. Serializable, because
 * pic_adapter hands the list to fullscreen in an intent.
 */
@Entity
public class ImageData implements Serializable {
    @PrimaryKey(autoGenerate = true)
    int id;
    String link;
    String dlink;
    boolean favourite;

    public ImageData(String link, String dlink) {
        this.link = link;
        this.dlink = dlink;
    }

    public String getLink() {
        return link;
    }

    public String getDlink() {
        return dlink;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }
}
