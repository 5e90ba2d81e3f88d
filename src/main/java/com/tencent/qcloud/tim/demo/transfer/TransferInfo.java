/*
 * Carries a transfer response: parse fills the page URL and transfer code from JSON and returns
 * itself, while the caller sets amount and note.
 */
package com.tencent.qcloud.tim.demo.transfer;

import java.io.Serializable;

import org.json.JSONObject;

public class TransferInfo implements Serializable {
    public String pageUrl;
    public String transferCode;
    public double amount;
    public String note;

    public TransferInfo parse(JSONObject obj) {
        pageUrl = obj.optString("pageUrl");
        transferCode = obj.optString("transferCode");
        return this;
    }
}
