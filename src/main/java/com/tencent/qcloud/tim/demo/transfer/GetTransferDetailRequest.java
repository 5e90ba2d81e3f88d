/*
 * Fetches the details of one transfer by its code. The constructor stores the code, body() wraps
 * it as a JSON object under the key "code", url() gives the transfer-info endpoint path, and
 * result() turns the response's "data" object into a TransferDetailInfo.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Context;

import com.tencent.qcloud.tim.demo.bean.TransferDetailInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTransferDetailRequest extends BaseRequest<TransferDetailInfo> {

    private String transferCode;

    public GetTransferDetailRequest(Context context, String transferCode) {
        super(context);
        this.transferCode = transferCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", transferCode);
        return object.toString();
    }

    @Override
    protected TransferDetailInfo result(JSONObject data) throws Exception {
        // optJSONObject yields null when "data" is absent or not an object; then an unparsed,
        // empty TransferDetailInfo is returned instead of null.
        JSONObject json = data.optJSONObject("data");
        TransferDetailInfo info = new TransferDetailInfo();
        if (json != null) {
            info.parse(json);
        }
        return info;
    }

    @Override
    protected String url() {
        return "/api/v1/transfer/transfer_info";
    }
}
