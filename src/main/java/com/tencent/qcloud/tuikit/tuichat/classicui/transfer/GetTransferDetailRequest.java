/*
 * Builds the server request that looks up a transfer by its code and reduces the JSON reply to the
 * transfer's status number.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.transfer;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTransferDetailRequest extends BaseRequest<Integer> {
    private String transferCode;

    public GetTransferDetailRequest(Context context, String transferCode) {
        super(context);
        this.transferCode = transferCode;
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/transfer_info";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", transferCode);
        return jsonObject.toString();
    }

    @Override
    protected Integer result(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.optJSONObject("data");
        // A reply without a data object, or data without state, yields 0, the pending status; for
        // example data {state: 2} yields 2.
        int state = 0;
        if (data != null) {
            state = data.optInt("state");
        }
        return state;
    }
}
