/*
 * Fetches the user's balance by sending an empty JSON object to the balance endpoint and turning
 * the response's data object into a BalanceInfo with available, balance and frozen amounts.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tim.demo.bean.BalanceInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取余额信息
 */
public class GetBalanceInfoRequest extends BaseRequest<BalanceInfo> {

    public GetBalanceInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        // No parameters are needed, so the body is always "{}".
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    protected BalanceInfo result(JSONObject response) throws Exception {
        JSONObject data = response.optJSONObject("data");
        BalanceInfo info = new BalanceInfo();
        // Without a data object the new BalanceInfo is returned unfilled; a missing single field
        // falls back to 0.
        if (data != null) {
            info.availableBalance = data.optDouble("availableBalance", 0);
            info.balance = data.optDouble("balance", 0);
            info.frozenBalance = data.optDouble("frozenBalance", 0);
        }
        return info;
    }

    @Override
    protected String url() {
        return "/api/v1/user/balance";
    }
}
