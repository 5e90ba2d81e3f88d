/*
 * Holds one billing entry parsed from JSON; type is read with optInt, so a fractional value is
 * truncated before being stored in the double field.
 */
package com.tencent.qcloud.tim.demo.bean;

import org.json.JSONObject;

public class BillingItemInfo {
    public double amount;// 收入/支出金额
    public long timestamp;// 创建时间
    public String title;// 标题
    public double type;// 类型

    public BillingItemInfo parse(JSONObject jsonObject){
        this.amount = jsonObject.optDouble("amount");
        this.timestamp = jsonObject.optLong("timestamp");
        this.title = jsonObject.optString("title");
        this.type = jsonObject.optInt("type");
        return this;
    }

}
