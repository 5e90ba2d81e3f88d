/*
 * Builds the password-reset call: the constructor stores captcha, new password, phone number and
 * area prefix, body() turns them into one JSON object for the modify_pwd endpoint, and result()
 * reports success without reading the reply.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;
import com.tencent.qcloud.tuikit.timcommon.util.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdRequest extends BaseRequest<Boolean> {

    private String captcha;
    private String password;
    private String phoneNumber;
    private String phoneAreaPrefix;

    public ForgetPwdRequest(Context context, String captcha, String password, String phoneNumber, String phoneAreaPrefix) {
        super(context);
        this.captcha = captcha;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.phoneAreaPrefix = phoneAreaPrefix;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("captcha", captcha);
        jsonObject.put("phoneNumber", phoneNumber);
        // The password goes out as the output of SecurityUtil.encryptMD5, not as the raw text
        // entered; the other three fields are sent as given.
        jsonObject.put("password", SecurityUtil.encryptMD5(password));
        jsonObject.put("phoneAreaPrefix", phoneAreaPrefix);
        return jsonObject.toString();
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        // Returns true without looking at json, so this class never yields false.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/modify_pwd";
    }
}
