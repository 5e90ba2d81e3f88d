/*
 * Sends the phone number, password, captcha and area prefix to the app server's register endpoint
 * and reports the result as true.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegistRequest extends BaseRequest<Boolean> {

    private String captcha;
    private String phoneNumber;
    private String password;
    private String phoneAreaPrefix;

    /**
     * 注册接口
     *
     * @param context          上下文
     * @param phoneNumber      手机号码
     * @param password         密码
     * @param captcha          验证码
     * @param phoneAreaCode    国际电话国家区号，为空时使用 86
     */
    public RegistRequest(Context context, String phoneNumber, String password, String captcha, String phoneAreaCode) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.captcha = captcha;
        this.phoneAreaPrefix = phoneAreaCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jo = new JSONObject();
        // Unlike LoginRequest, empty captcha or password values are not filtered out, so empty
        // strings are sent as they are.
        jo.put("phoneNumber", phoneNumber).put("password", password).put("captcha", captcha);
        // An empty or null prefix becomes 86 and is kept in the field for later calls to body.
        if (TextUtils.isEmpty(phoneAreaPrefix)) {
            phoneAreaPrefix = "86";
        }
        jo.put("phoneAreaPrefix", phoneAreaPrefix);
        return jo.toString();
    }

    @Override
    protected Boolean result(JSONObject jo) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/register";
    }
}
