/*
 * Fetches the goods shown in GoodsListActivity with an empty JSON body. Each element of the
 * response's data array becomes a GoodsInfo through GoodsInfo.parse.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsListRequest extends BaseRequest<List<GoodsInfo>> {

    public GetGoodsListRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected List<GoodsInfo> result(JSONObject result) throws Exception {
        JSONArray        data = result.optJSONArray("data");
        List<GoodsInfo> list = new ArrayList<>();
        // If data is absent, the result is an empty list rather than null. A non-object element
        // makes getJSONObject throw, so no partial list is returned.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                list.add(new GoodsInfo().parse(data.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    protected String url() {
        return "/api/v1/customer_service/goodsList";
    }
}
