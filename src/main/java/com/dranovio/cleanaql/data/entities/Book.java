/*
 * Room row for the books table, keyed by bookUrl, which starts as an empty string so the non-null
 * key has a value.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "books")
public class Book {

    @PrimaryKey
    @NonNull
    public String bookUrl = "";
    public String name;
}
