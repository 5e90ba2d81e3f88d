/*
 * Requests an SMS captcha for a phone number: body() packs the number, the purpose code and the
 * area prefix into JSON for the send_msg endpoint, and result() yields true without reading the
 * reply.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求参数
 * 手机号码+验证码类型
 */
public class GetCaptchaRequest extends BaseRequest<Boolean> {

    /**
     * Purpose codes sent as the integer type field; a caller passes one of them to the
     * constructor, e.g. TYPE_REGISTER puts "type":1 in the body.
     */
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_MODIFY_PWD = 2;
    private String phoneNumber;
    private int type;
    private String phoneAreaPrefix;

    public GetCaptchaRequest(Context context, String phoneNumber, int type, String phoneAreaPrefix) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.phoneAreaPrefix = phoneAreaPrefix;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject()
                .put("phoneNumber", phoneNumber)
                .put("type", type)
                .put("phoneAreaPrefix", phoneAreaPrefix);
        return jsonObject.toString();
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/third_party/send_msg";
    }
}
