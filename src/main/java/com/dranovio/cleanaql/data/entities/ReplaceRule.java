/*
 * Room row for replace_rules. Inserting with id 0 generates an id, and a null group means the rule
 * is in no group, which is the state clearGroup leaves.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "replace_rules")
public class ReplaceRule {

    @PrimaryKey(autoGenerate = true)
    public long id;
    public String name;
    public String group;
}
