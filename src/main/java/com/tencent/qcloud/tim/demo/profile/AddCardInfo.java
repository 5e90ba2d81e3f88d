/*
 * Holds the two identifiers returned by a send-code request, which the later bind confirmation
 * must send back.
 */
package com.tencent.qcloud.tim.demo.profile;

import java.io.Serializable;

import org.json.JSONObject;

public class AddCardInfo implements Serializable {
    public String authSn;
    public String requestNo;

    public AddCardInfo parse(JSONObject json) {
        authSn = json.optString("authSn");
        requestNo = json.optString("requestNo");
        return this;
    }
}
