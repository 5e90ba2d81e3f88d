/*
 * Sends the real name, ID card number and the two picture URLs to the wallet endpoint supply_pic
 * as one JSON object whose keys match the constructor's parameter names. Any response that reaches
 * result is reported as true; its body is not read.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充身份证照片：人像面和国徽面的地址
 */
public class SupplyCardPicRequest extends BaseRequest<Boolean> {

    private String realName;
    private String idCard;
    private String frontUrl;
    private String backUrl;

    public SupplyCardPicRequest(Context context, String realName, String idCard, String frontUrl, String backUrl) {
        super(context);
        this.realName = realName;
        this.idCard = idCard;
        this.frontUrl = frontUrl;
        this.backUrl = backUrl;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // org.json's put removes the key when the value is null, so a null argument leaves that
        // field out of the body instead of sending null.
        object.put("realName", realName);
        object.put("idCard", idCard);
        object.put("frontUrl", frontUrl);
        object.put("backUrl", backUrl);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        // true does not depend on the response content.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/supply_pic";
    }
}
