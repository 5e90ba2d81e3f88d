/*
 * Holds one goods item parsed from a JSON object. It is Serializable so activities can pass it as
 * an intent extra.
 */
package com.tencent.qcloud.tim.demo.profile;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsInfo implements Serializable {

    public String detailUrl; // 详情页地址
    public String title;     // 标题
    public String image;     // 图片
    public String desc;      // 描述
    public int    price;     // 价格
    public int id;         // Id

    /**
     * Missing keys become empty strings or 0 rather than null. It returns this, so a new instance
     * can be parsed and used in one expression.
     */
    public GoodsInfo parse(JSONObject obj) {
        detailUrl = obj.optString("detailUrl");
        title = obj.optString("title");
        image = obj.optString("image");
        desc = obj.optString("desc");
        price = obj.optInt("price");
        id = obj.optInt("id");
        return this;
    }

}
