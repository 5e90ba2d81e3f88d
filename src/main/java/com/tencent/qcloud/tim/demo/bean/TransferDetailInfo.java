/*
 * Holds a transfer's details parsed from a JSON object; parse overwrites every field and returns
 * this, with 0, NaN or an empty string for missing keys.
 */
package com.tencent.qcloud.tim.demo.bean;

import org.json.JSONObject;

public class TransferDetailInfo {
    public double amount;// 转账金额
    public String content; //转账内容
    public String fromCode;// 转账人账号
    public int state;//转账状态
    public String toCode;
    public String transferCode;//转账码
    public long createDate; //创建时间
    public long dealDate; //操作时间

    public TransferDetailInfo parse(JSONObject jsonObject) {
        this.amount = jsonObject.optDouble("amount");
        this.content = jsonObject.optString("content");
        this.fromCode = jsonObject.optString("fromCode");
        this.state = jsonObject.optInt("state");
        this.toCode = jsonObject.optString("toCode");
        this.transferCode = jsonObject.optString("transferCode");
        this.createDate = jsonObject.optLong("createDate");
        // dealDate comes from the JSON key timestamp, not from a dealDate key.
        this.dealDate = jsonObject.optLong("timestamp");

        return this;
    }
}
