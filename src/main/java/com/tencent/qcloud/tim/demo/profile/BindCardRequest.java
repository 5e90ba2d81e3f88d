/*
 * Confirms a card binding by posting the send-code identifiers and the SMS code as a JSON body to
 * the add-card confirmation path.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardRequest extends BaseRequest<Boolean> {

    private String authSn;
    private String requestNo;
    private String smsCode;

    public BindCardRequest(Context context, String authSn, String requestNo, String smsCode) {
        super(context);
        this.authSn = authSn;
        this.requestNo = requestNo;
        this.smsCode = smsCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("authSn", authSn);
        object.put("requestNo", requestNo);
        object.put("smsCode", smsCode);
        return object.toString();
    }

    /**
     * The response JSON is never inspected and true is always returned, so onSuccess always
     * receives true and any failure reaches the caller through onFailed.
     */
    @Override
    protected Boolean result(JSONObject json) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/add_card_confirm";
    }
}
