/*
 * Describes one bound bank card parsed from JSON. linkId is the value the unbind request sends,
 * and optString turns absent fields into empty strings rather than null.
 */
package com.tencent.qcloud.tim.demo.profile;

import java.io.Serializable;

import org.json.JSONObject;

public class CardInfo implements Serializable {
    public String linkId;
    public String bankAccountNo;
    public String bankName;
    public String bankMobile;
    public String cardType;
    public String bindTime;
    public String bindFunction;

    public CardInfo parse(JSONObject json) {
        linkId = json.optString("linkId");
        bankAccountNo = json.optString("bankAccountNo");
        bankName = json.optString("bankName");
        bankMobile = json.optString("bankMobile");
        cardType = json.optString("cardType");
        bindTime = json.optString("bindTime");
        bindFunction = json.optString("bindFunction");
        return this;
    }
}
