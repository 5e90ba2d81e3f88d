/*
 * Builds the request for the consume-order endpoint, which takes the purchase details given to the
 * constructor and produces an OrderInfo. body serializes the six stored fields into a JSON object,
 * url supplies the endpoint path, and result reads the response's "data" object into the
 * OrderInfo. The fields are set once in the constructor and only read afterwards.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRequest extends BaseRequest<OrderInfo> {

    private double amount;
    private String linkId;
    private int type;
    private int goodsId;
    private String goodsTitle;
    private int consumeType;

    /**
     * The parameters come in a different order from the fields (goodsTitle and consumeType come
     * before goodsId), so callers must pass them positionally in this order.
     */
    public PayRequest(Context context, double amount, String linkId, int type, String goodsTitle, int consumeType, int goodsId) {
        super(context);
        this.amount = amount;
        this.linkId = linkId;
        this.type = type;
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.consumeType = consumeType;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("amount", amount);
        obj.put("linkId", linkId);
        obj.put("type", type);
        obj.put("goodsId", goodsId);
        obj.put("goodsTitle", goodsTitle);
        obj.put("consumeType", consumeType);
        return obj.toString();
    }

    @Override
    protected OrderInfo result(JSONObject object) throws Exception {
        // A missing or non-object "data" still yields an empty OrderInfo rather than an error, and
        // optString turns each absent key into an empty string, so callers must check pageUrl or
        // bills for emptiness.
        JSONObject data = object.optJSONObject("data");
        OrderInfo info = new OrderInfo();
        if (data != null) {
            info.bills = data.optString("bills");
            info.outThreadNo = data.optString("outThreadNo");
            info.pageUrl = data.optString("pageUrl");
        }
        return info;
    }

    @Override
    protected String url() {
        return "/api/v1/order/consume_order";
    }
}
