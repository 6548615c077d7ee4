/*
 * Room row for rssSources, keyed by sourceUrl. Both the key and the name start as empty strings.
 * The static helpers build one source or a list of sources from JSON through the app's shared Gson
 * instance.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import util.GsonUtils;

@Entity(tableName = "rssSources")
public class RssSource {

    @PrimaryKey
    @NonNull
    public String sourceUrl = "";
    @NonNull
    public String sourceName = "";

    public static RssSource fromJson(String json) {
        return GsonUtils.getGson().fromJson(json, RssSource.class);
    }

    public static List<RssSource> fromJsonArray(String json) {
        // The anonymous TypeToken subclass keeps the List<RssSource> element type at runtime.
        // Without it, Gson would not know to build RssSource objects for the list elements.
        return GsonUtils.getGson().fromJson(json, new TypeToken<List<RssSource>>() {}.getType());
    }
}
