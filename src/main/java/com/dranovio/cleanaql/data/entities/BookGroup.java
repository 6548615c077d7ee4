/*
 * Room row for book_groups. Updates and REPLACE inserts match on groupId, and groupName is the
 * label the group dialogs show and edit.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "book_groups")
public class BookGroup {

    @PrimaryKey
    public long groupId;
    public String groupName;
}
