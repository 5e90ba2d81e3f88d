/*
 * Sends the channel, current version and phone number as a JSON body to the check-version
 * endpoint, and reduces the reply to one Boolean taken from its "data" field.
 */
package com.tencent.qcloud.tim.demo.version;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionRequest extends BaseRequest<Boolean> {

    private String channels;
    private String currentVersion;
    private String phoneNumber;

    public CheckVersionRequest(Context context, String channels, String currentVersion, String phoneNumber) {
        super(context);
        this.channels = channels;
        this.currentVersion = currentVersion;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channels", channels);
        jsonObject.put("currentVersion", currentVersion);
        jsonObject.put("phoneNumber", phoneNumber);
        return jsonObject.toString();
    }

    @Override
    protected String url() {
        return "/api/v1/version/check_version";
    }

    @Override
    protected Boolean result(JSONObject json) throws Exception {
        // optBoolean gives false when "data" is absent or not a boolean, and also accepts the
        // strings "true" and "false".
        return json.optBoolean("data", false);
    }
}
