/*
 * Room row for book_sources, keyed by url. A change to the enabled flag reaches the table only
 * when the source is passed to BookSourceDao.update.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "book_sources")
public class BookSource {

    @PrimaryKey
    @NonNull
    public String url = "";
    public String name;
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
