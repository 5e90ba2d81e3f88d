/*
 * Confirms a transfer from the phone side. body() sends the transfer code and token as the JSON
 * fields "transferCode" and "token" to the confirm endpoint path given by url().
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机端转账确认接口
 */
public class TransferConfirmRequest extends BaseRequest<Boolean> {

    private String transferCode;
    private String token;

    public TransferConfirmRequest(Context context, String transferCode, String token) {
        super(context);
        this.transferCode = transferCode;
        this.token = token;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("transferCode", transferCode);
        object.put("token", token);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject data) throws Exception {
        // The response is never read, so whenever result() is reached it reports true and carries
        // no data from the server.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/confirm";
    }
}
