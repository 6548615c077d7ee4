/*
 * Room row for the httpTTS table, keyed by a numeric id. SpeakEngineDialog compares the id, as a
 * string, with the stored engine setting. The login fields are read through getters.
 */
package com.dranovio.cleanaql.data.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "httpTTS")
public class HttpTTS {

    @PrimaryKey
    public long id;
    public String name;
    public String loginUrl;
    public String loginInfo;

    public long getId() {
        return id;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLoginInfo() {
        return loginInfo;
    }
}
