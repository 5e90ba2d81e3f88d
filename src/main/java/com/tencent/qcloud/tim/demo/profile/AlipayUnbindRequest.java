/*
 * Calls the user unbinding endpoint with no parameters and reports true once the request succeeds.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayUnbindRequest extends BaseRequest<Boolean> {

    public AlipayUnbindRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        // The endpoint needs no fields, so an empty JSON object is sent as the body.
        JSONObject param = new JSONObject();
        return param.toString();
    }

    @Override
    protected Boolean result(JSONObject data) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/aliPay_untie";
    }
}
