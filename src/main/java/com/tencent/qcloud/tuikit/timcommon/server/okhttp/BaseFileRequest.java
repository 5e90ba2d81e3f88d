package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

import android.content.Context;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * A file upload: posts fileBody() as the multipart part "file", and uploadData() under
 * uploadDataKey() when a key is given, with BaseRequest's headers, code check and result().
 * Schedule it as a POST.
 */
public abstract class BaseFileRequest<R> extends BaseRequest<R> {

    protected BaseFileRequest(Context context) {
        super(context);
    }

    @Override
    protected RequestBody buildBody() throws Exception {
        File file = fileBody();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (uploadDataKey() != null) {
            builder.addFormDataPart(uploadDataKey(), String.valueOf(uploadData()));
        }
        return builder.build();
    }

    protected abstract File fileBody() throws JSONException;

    protected abstract String uploadData() throws JSONException;

    protected abstract String uploadDataKey();
}
