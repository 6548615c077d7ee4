/*
 * Room row for rssArticles, keyed by link. RssArticleDao.getPage reads pages of these in rowid
 * order.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "rssArticles")
public class RssArticle {

    @PrimaryKey
    @NonNull
    public String link = "";
    public String title;
}
