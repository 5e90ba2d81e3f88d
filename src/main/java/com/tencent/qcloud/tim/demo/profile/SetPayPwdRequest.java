/*
 * Asks the wallet endpoint set_pay_password for the page address used to set a payment password,
 * sending an empty JSON object as the body and returning the response's data field as a string.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设置支付密码的页面地址
 */
public class SetPayPwdRequest extends BaseRequest<String> {

    public SetPayPwdRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        return new JSONObject().toString();
    }

    @Override
    protected String result(JSONObject response) throws Exception {
        // optString gives an empty string when data is absent instead of throwing, so the caller
        // must treat "" as no address.
        return response.optString("data");
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/set_pay_password";
    }
}
