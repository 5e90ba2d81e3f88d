/*
 * Builds the balance-recharge order call. body() serializes amount, linkId and type into a JSON
 * object, url() supplies the endpoint path, and result() maps the response's nested "data" object
 * into an OrderInfo.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值接口
 */
public class OrderRechargeRequest extends BaseRequest<OrderInfo> {
    private double amount;
    private String linkId;
    private int type;

    public OrderRechargeRequest(Context context, double amount, String linkId, int type) {
        super(context);
        this.amount = amount;
        this.linkId = linkId;
        this.type = type;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("amount", amount);
        jsonObject.put("linkId", linkId);
        jsonObject.put("type", type);
        return jsonObject.toString();
    }

    @Override
    protected OrderInfo result(JSONObject data) throws Exception {
        // The fields sit under a nested "data" key. If that key is absent, the OrderInfo comes
        // back with its fields left unset, and optString yields an empty string for any missing
        // key.
        data = data.optJSONObject("data");
        OrderInfo orderInfo = new OrderInfo();
        if (data != null) {
            orderInfo.bills = data.optString("bills");
            orderInfo.outThreadNo = data.optString("outThreadNo");
            orderInfo.pageUrl = data.optString("pageUrl");
        }
        return orderInfo;
    }

    @Override
    protected String url() {
        return "/api/v1/order/balance_recharge";
    }
}
