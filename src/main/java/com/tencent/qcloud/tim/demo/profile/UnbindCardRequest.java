/*
 * Asks the wallet endpoint unbind_card to unbind the card named by linkId, which is the body's
 * only field; any response that reaches result counts as true.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解绑银行卡
 */
public class UnbindCardRequest extends BaseRequest<Boolean> {

    private String linkId;

    public UnbindCardRequest(Context context, String linkId) {
        super(context);
        this.linkId = linkId;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // A null linkId leaves the key out, so the body becomes "{}".
        object.put("linkId", linkId);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/unbind_card";
    }
}
