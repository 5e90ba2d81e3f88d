package com.tencent.qcloud.tim.demo.login;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that changes a user's password. It is typed on Boolean, so result() supplies the value
 * for the response.
 */
public class ModifyPwdRequest extends BaseRequest<Boolean> {


    /**
     * Protected, so only classes in this package or subclasses can create it.
     */
    protected ModifyPwdRequest(Context context) {
        super(context);
    }

     @Override
     protected String url() {
         // Relative endpoint path with no host part.
         return "/api/v1/user/modify_pwd";
     }

    @Override
    protected String body() throws JSONException {
        // Placeholder payload holding a single empty key.
        JSONObject body = new JSONObject()
                .put("", "");
        return body.toString();
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        // The response is not parsed; the result is always null.
        return null;
    }

}
