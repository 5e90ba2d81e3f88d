/*
 * Sends the authorization code as a JSON body {"authCode": ...} to the user binding endpoint and
 * reports true once the request succeeds.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayBindRequest extends BaseRequest<Boolean> {

    private String authCode;

    public AlipayBindRequest(Context context, String authCode) {
        super(context);
        this.authCode = authCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject param = new JSONObject();
        param.put("authCode", authCode);
        return param.toString();
    }

    @Override
    protected Boolean result(JSONObject data) throws Exception {
        // The reply data is never read. Any response that reaches this method counts as a
        // successful bind.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/aliPay_binding";
    }
}
