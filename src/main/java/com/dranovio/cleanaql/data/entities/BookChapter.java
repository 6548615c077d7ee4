/*
 * Room row for the chapters table, keyed by url. bookUrl links a chapter to its book, and index
 * gives the order that getChapterList sorts by.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "chapters")
public class BookChapter {

    @PrimaryKey
    @NonNull
    public String url = "";
    public String title;
    public int index;
    public String bookUrl;

    public String getUrl() {
        return url;
    }
}
