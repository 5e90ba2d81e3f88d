/*
 * Fetches one page of billing records. The constructor stores the paging and time-range values,
 * body() writes them under the JSON keys current, size, start and end, and result() hands the
 * response's data object to BillingEntity.parse.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tim.demo.bean.BillingEntity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取账单记录
 */
public class GetBillingRecordRequest extends BaseRequest<BillingEntity> {

    private int current;
    private int size;
    /**
     * start and end are sent exactly as given; no unit or ordering check is made here.
     */
    private long start;
    private long end;

    public GetBillingRecordRequest(Context context, int current, int size, long start, long end) {
        super(context);
        this.current = current;
        this.size = size;
        this.start = start;
        this.end = end;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("current", current);
        jsonObject.put("size", size);
        jsonObject.put("start", start);
        jsonObject.put("end", end);
        return jsonObject.toString();
    }

    @Override
    protected BillingEntity result(JSONObject response) throws Exception {
        // optJSONObject yields null when data is missing or not an object, and that null is passed
        // straight to parse.
        JSONObject data = response.optJSONObject("data");
        return new BillingEntity().parse(data);
    }

    @Override
    protected String url() {
        return "/api/v1/billing_record/record";
    }
}
