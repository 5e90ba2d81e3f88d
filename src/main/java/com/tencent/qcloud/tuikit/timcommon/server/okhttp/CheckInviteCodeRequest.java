/*
 * Asks the server whether an invite code is valid for a phone number, sending the area prefix, the
 * phone number and the code, and returns the reply's "data" flag as a Boolean.
 */
package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInviteCodeRequest extends BaseRequest<Boolean> {
    private String phone;
    /**
     * Fixed default; no shown code changes it.
     */
    private String phoneAreaPrefix = "86";
    private String channels;
    private String inviteCode;
    private String currentVersion;

    public CheckInviteCodeRequest(Context activity, String phone, String code) {
        super(activity);
        this.phone = phone;
        this.inviteCode = code;
    }

    @Override
    protected String url() {
        return "/api/v1/user/checkCode";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("phoneAreaPrefix", phoneAreaPrefix);
        object.put("phoneNumber", phone);
        object.put("inviteCode", inviteCode);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject jsonObject) throws Exception {
        // optBoolean gives false when "data" is missing or not a boolean, and also accepts the
        // strings "true" or "false".
        return jsonObject.optBoolean("data", false);
    }

}
