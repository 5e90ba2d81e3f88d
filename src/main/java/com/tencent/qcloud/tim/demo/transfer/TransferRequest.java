/*
 * Posts a money transfer to the server's transfer endpoint and turns the data object of the
 * response into a TransferInfo.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRequest extends BaseRequest<TransferInfo> {
    private double amount;
    private String content;
    private String toCode;
    private String token;

    public TransferRequest(Context context, double amount, String content, String toCode, String token) {
        super(context);
        this.amount = amount;
        this.content = content;
        this.toCode = toCode;
        this.token = token;
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/transfer";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("amount", amount);
        // The note is sent only when it is non-empty, while amount, toCode (the recipient user ID
        // passed from the activity) and token are always included.
        if(!TextUtils.isEmpty(content)) {
            obj.put("content", content);
        }
        obj.put("toCode", toCode);
        obj.put("token", token);

        return obj.toString();
    }

    @Override
    protected TransferInfo result(JSONObject object) throws Exception {
        // The result is read from the data object of the response; only pageUrl and transferCode
        // come from it.
        JSONObject obj = object.optJSONObject("data");
        return new TransferInfo().parse(obj);
    }
}
