/*
 * Builds the add-card call. It posts the account number and the bound mobile number as JSON, then
 * turns the server's data object into an AddCardInfo holding authSn and requestNo.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddCardInfoRequest extends BaseRequest<AddCardInfo> {

    private String bankAccountNo; // 银行卡
    private String bankMobile;    // 手机账号

    public GetAddCardInfoRequest(Context context, String bankAccountNo, String bankMobile) {
        super(context);
        this.bankAccountNo = bankAccountNo;
        this.bankMobile = bankMobile;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("bankAccountNo", bankAccountNo);
        object.put("bankMobile", bankMobile);
        return object.toString();
    }

    @Override
    protected AddCardInfo result(JSONObject result) throws Exception {
        // A missing data object still yields a non-null AddCardInfo with both fields left at their
        // defaults. When data is present but a key is missing, optString turns that field into an
        // empty string.
        JSONObject data = result.optJSONObject("data");

        AddCardInfo info = new AddCardInfo();

        if (data != null) {
            info.authSn = data.optString("authSn");
            info.requestNo = data.optString("requestNo");
        }
        return info;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/add_card";
    }
}
