/*
 * Sends one file to the wallet upload endpoint through BaseFileRequest and returns the response's
 * "data" string, which UploadIdcardActivity keeps as the side's URL. The JSON body is an empty
 * object, and uploadData and uploadDataKey supply no extra field.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseFileRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIdcardFileRequest extends BaseFileRequest<String> {

    private File file;

    public UploadIdcardFileRequest(Context context, File file) {
        super(context);
        this.file = file;
    }
    @Override
    protected String body() throws JSONException {
        return new JSONObject().toString();
    }

    @Override
    protected String result(JSONObject data) throws Exception {
        // A missing "data" field yields an empty string, which the activity treats as no result.
        return data.optString("data");
    }

    @Override
    protected String url() {
        return "/api/v1/wallet/upload";
    }

    @Override
    protected File fileBody() throws JSONException {
        return file;
    }

    @Override
    protected String uploadData() throws JSONException {
        return null;
    }

    @Override
    protected String uploadDataKey() {
        return null;
    }
}
