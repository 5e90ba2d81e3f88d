/*
 * Holds one area-code entry; parse fills all four fields from JSON, using 0 or an empty string for
 * missing keys, and returns this.
 */
package com.tencent.qcloud.tim.demo.bean;

import org.json.JSONObject;

public class AreaCodeEntity {
    public int areaCode;
    public String continent;
    public String country;
    public int id;

    public AreaCodeEntity parse(JSONObject jsonObject) {
        this.areaCode = jsonObject.optInt("areaCode");
        this.continent = jsonObject.optString("continent");
        this.country = jsonObject.optString("country");
        this.id = jsonObject.optInt("id");
        return this;
    }
}
