/*
 * Holds the enforce value, url and content read from a version reply's data object.
 */
package com.tencent.qcloud.tim.demo.version;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable {
    public int enforce;
    public String url;
    public String content;

    public VersionInfo parse(JSONObject data) throws JSONException {
        // Absent keys become empty strings and enforce becomes 0, so url and content are never
        // left null here.
        this.content = data.optString("content");
        this.url = data.optString("url");
        this.enforce = data.optInt("enforce", 0);
        return this;
    }
}
