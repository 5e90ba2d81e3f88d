/*
 * Asks the server to refund one transfer: body sends the transfer code as a JSON object to the
 * path returned by url. result returns true whenever it is called and ignores the response data.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认退款接口
 */

public class TransferRefundRequest extends BaseRequest<Boolean> {

    private String transferCode;

    public TransferRefundRequest(Context context, String transferCode) {
        super(context);
        this.transferCode = transferCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("transferCode", transferCode);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject data) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/refund";
    }
}
