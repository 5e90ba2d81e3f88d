/*
 * Defines the withdrawal call for BaseRequest as a fixed endpoint path and a JSON body holding the
 * amount and a hash of the pay password. It reports true whenever result is reached.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;
import com.tencent.qcloud.tuikit.timcommon.util.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalRequest extends BaseRequest<Boolean> {

    private double amount;
    private String payPassword;

    public WithdrawalRequest(Context context, double amount, String payPassword) {
        super(context);
        this.amount = amount;
        this.payPassword = payPassword;
    }

    @Override
    protected String url() {
        return "/api/v1/withdrawal/withdrawal";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("amount", amount);
        // The body carries the password only as the digest from SecurityUtil.encryptMD5.
        object.put("payPassword", SecurityUtil.encryptMD5(payPassword));
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject result) throws Exception {
        // The response JSON is ignored, and success is reported as true.
        return true;
    }
}
