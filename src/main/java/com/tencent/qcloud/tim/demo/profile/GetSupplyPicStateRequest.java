/*
 * Queries the supply-picture add state with an empty JSON body and returns the integer in the
 * response's data field.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSupplyPicStateRequest extends BaseRequest<Integer> {

    public GetSupplyPicStateRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected Integer result(JSONObject result) throws Exception {
        // optInt returns 0 when data is missing or not numeric, so callers cannot tell that case
        // apart from a real 0.
        return result.optInt("data", 0);
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/supply_pic_add_state";
    }
}
