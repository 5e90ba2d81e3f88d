/*
 * Fetches the user's bound cards with an empty JSON body and turns each element of the data array
 * into a CardInfo; CardManageActivity shows these.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCardListRequest extends BaseRequest<List<CardInfo>> {

    public GetCardListRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected List<CardInfo> result(JSONObject result) throws Exception {
        JSONArray        data = result.optJSONArray("data");
        List<CardInfo> list = new ArrayList<>();
        // If data is absent or is not an array, the result is an empty list, never null. An
        // element that is not an object makes getJSONObject throw and fails the whole result.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                list.add(new CardInfo().parse(data.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/card_list";
    }
}
