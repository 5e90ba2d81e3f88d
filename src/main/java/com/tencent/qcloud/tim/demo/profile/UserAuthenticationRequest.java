/*
 * Builds the real-name authentication call to /api/v1/user/authentication. body() puts idCard,
 * realName and phoneNumber into a JSON object. payPassword is added only when non-empty, and only
 * after SecurityUtil.encryptMD5 has processed it. result() returns the response's "data" string.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;
import com.tencent.qcloud.tuikit.timcommon.util.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthenticationRequest extends BaseRequest<String> {

    private String idCard, realName, payPassword, phoneNumber;
    public UserAuthenticationRequest(Context context, String idCard, String realName, String payPassword, String phoneNumber) {
        super(context);
        this.idCard = idCard;
        this.realName = realName;
        this.payPassword = payPassword;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // A null idCard, realName or phoneNumber leaves that key out, because JSONObject.put with
        // a null value removes the mapping.
        object.put("idCard", idCard);
        object.put("realName", realName);
        // Null or empty passwords omit the key instead of sending a digest of nothing.
        if (!TextUtils.isEmpty(payPassword)) {
            object.put("payPassword", SecurityUtil.encryptMD5(payPassword));
        }
        object.put("phoneNumber", phoneNumber);
        return object.toString();
    }

    @Override
    protected String result(JSONObject data) throws Exception {
        // optString returns an empty string when "data" is absent, so callers never get null from
        // here.
        return data.optString("data");
    }

    @Override
    protected String url() {
        return "/api/v1/user/authentication";
    }
}
