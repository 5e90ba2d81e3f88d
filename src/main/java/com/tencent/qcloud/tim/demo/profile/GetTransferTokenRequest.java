/*
 * Requests a transfer token of a given type: body() sends the type as {"type": n}, and result()
 * returns the response's data field as a string.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取转发token
 */
public class GetTransferTokenRequest extends BaseRequest<String> {

    private int type;

    public GetTransferTokenRequest(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", this.type);
        return jsonObject.toString();
    }

    @Override
    protected String result(JSONObject response) throws Exception {
        // optString gives an empty string, not null, when data is absent, and turns a non-string
        // value into its text.
        return response.optString("data");
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/token";
    }
}
