/*
 * One entry of the supported bank list; parse copies three JSON fields, leaves absent ones as
 * empty strings and returns this.
 */
package com.tencent.qcloud.tim.demo.profile;

import java.io.Serializable;

import org.json.JSONObject;

public class BankInfo implements Serializable {
    public String bankName;

    public String code;

    public String remark;

    public BankInfo parse(JSONObject json) {
        code = json.optString("code");
        bankName = json.optString("bankName");
        remark = json.optString("remark");
        return this;
    }
}
