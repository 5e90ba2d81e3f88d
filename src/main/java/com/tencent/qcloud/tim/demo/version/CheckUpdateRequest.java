/*
 * Sends the channel and current version as a JSON body to the update-version endpoint, then builds
 * a VersionInfo from the "data" object of the reply; BaseRequest calls body, url and result.
 */
package com.tencent.qcloud.tim.demo.version;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateRequest extends BaseRequest<VersionInfo> {

    private String channels;
    private String currentVersion;

    public CheckUpdateRequest(Context context, String channels, String currentVersion) {
        super(context);
        this.channels = channels;
        this.currentVersion = currentVersion;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channels", channels);
        jsonObject.put("currentVersion", currentVersion);
        return jsonObject.toString();
    }

    @Override
    protected String url() {
        return "/api/v1/version/update_version";
    }

    @Override
    protected VersionInfo result(JSONObject json) throws Exception {
        // A missing or non-object "data" yields a VersionInfo with default fields rather than
        // null.
        JSONObject jsonObject = json.optJSONObject("data");
        VersionInfo info = new VersionInfo();
        if (jsonObject != null) {
            info.parse(jsonObject);
        }
        return info;
    }
}
