/*
 * Fetches the phone area code list: body() sends an empty JSON object to the phone_area endpoint,
 * and result() turns the reply's data array into AreaCodeEntity objects.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;

import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAreaCodeListRequest extends BaseRequest<List<AreaCodeEntity>> {

    public GetAreaCodeListRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    protected List<AreaCodeEntity> result(JSONObject json) throws Exception {
        JSONArray jsonArray = json.optJSONArray("data");
        List<AreaCodeEntity> list = new ArrayList<>();
        // A missing or non-array data field gives an empty list rather than null. Each element
        // must be a JSON object, or getJSONObject throws and the whole parse fails. Three objects
        // in data give three entities in the same order.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                AreaCodeEntity entity = new AreaCodeEntity().parse(jsonArray.getJSONObject(i));
                list.add(entity);
            }
        }
        return list;
    }

    @Override
    protected String url() {
        return "/api/v1/third_party/phone_area";
    }
}
