/*
 * Fetches the bank list with an empty JSON body and parses each element of the response's data
 * array into a BankInfo.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankListRequest extends BaseRequest<List<BankInfo>> {

    public GetBankListRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        return object.toString();
    }

    @Override
    protected List<BankInfo> result(JSONObject result) throws Exception {
        JSONArray        data = result.optJSONArray("data");
        List<BankInfo> list = new ArrayList<>();
        // If data is absent or is not an array, the result is an empty list, never null. An
        // element that is not an object makes getJSONObject throw, which fails the whole parse.
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                list.add(new BankInfo().parse(data.getJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/bank_list";
    }
}
