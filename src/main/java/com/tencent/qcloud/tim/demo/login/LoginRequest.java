/*
 * Builds the JSON body for the app server's login endpoint and turns its reply into the shared
 * UserInfo. The body always carries the phone number, the type and an area prefix, and adds the
 * captcha or the password only when it is non-empty, so one class serves all three type values.
 * When the reply has a data object, the id, token and signature are copied into the UserInfo
 * singleton and persisted.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class LoginRequest extends BaseRequest<UserInfo> {
    /**
     * These values are sent as the type field; the captcha screen uses TYPE_CAPTCHA.
     */
    public final static int TYPE_PWD = 0;
    public final static int TYPE_CAPTCHA = 1;
    public final static int TYPE_ALIPAY = 2;

    private String captcha;
    private String phoneNumber;
    private String password;
    private int type;
    private String phoneAreaPrefix;

    /**
     * 手机号登录
     *
     * @param context          上下文
     * @param captcha          验证码，为空时不提交
     * @param phoneNumber      手机号
     * @param password         密码，为空时不提交
     * @param type             0密码登录 1验证码登录 2支付宝登录
     * @param phoneAreaCode    国际电话国家区号，为空时使用 86
     */
    public LoginRequest(Context context, String captcha, String phoneNumber, String password, int type, String phoneAreaCode) {
        super(context);
        this.captcha = captcha;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.type = type;
        this.phoneAreaPrefix = phoneAreaCode;
    }


    @Override
    protected String body() throws JSONException {
        JSONObject jo = new JSONObject();

        jo.put("phoneNumber", phoneNumber);
        // Empty values are left out rather than sent blank; for example, a captcha login with
        // password "" produces only phoneNumber, captcha, type and phoneAreaPrefix.
        if (!TextUtils.isEmpty(captcha)) {
            jo.put("captcha", captcha);
        }
        if (!TextUtils.isEmpty(password)) {
            jo.put("password", password);
        }
        jo.put("type", type);
        // An empty or null prefix is replaced by 86 in the field itself, so later calls to body
        // also see 86.
        if (TextUtils.isEmpty(phoneAreaPrefix)) {
            phoneAreaPrefix = "86";
        }
        jo.put("phoneAreaPrefix", phoneAreaPrefix);
        return jo.toString();
    }

    /**
     * When the reply has no data object, the singleton is returned unchanged and no error is
     * raised, so the caller gets whatever user info was stored before.
     */
    @Override
    protected UserInfo result(JSONObject jo) throws Exception {
        JSONObject data = jo.optJSONObject("data");
        UserInfo userInfo = UserInfo.getInstance();
        if (data != null) {
            // Missing keys inside data become empty strings through optString, and the record is
            // stored either way.
            userInfo.setPhone(phoneNumber);
            userInfo.setUserId(data.optString("onlyCode"));
            userInfo.setToken(data.optString("token"));
            userInfo.setUserSig(data.optString("tencentSig"));
            userInfo.storeUserInfo();
        }
        return userInfo;
    }

    @Override
    protected String url() {
        return "/api/v1/user/login";
    }
}
