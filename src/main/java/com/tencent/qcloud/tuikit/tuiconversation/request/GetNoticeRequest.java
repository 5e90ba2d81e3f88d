/*
 * Fetches the latest notice from the server, sending an empty JSON object as the request body, and
 * builds a NoticeInfo from the "data" object in the response.
 */
package com.tencent.qcloud.tuikit.tuiconversation.request;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;
import com.tencent.qcloud.tuikit.tuiconversation.bean.NoticeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeRequest extends BaseRequest<NoticeInfo> {
    public GetNoticeRequest(Context context) {
        super(context);
    }

    @Override
    protected String url() {
        return "/api/v1/notice/latest";
    }

    @Override
    protected String body() throws JSONException {
        return new JSONObject().toString();
    }

    @Override
    protected NoticeInfo result(JSONObject result) throws Exception {
        JSONObject data = result.optJSONObject("data");
        NoticeInfo noticeInfo = new NoticeInfo();
        // A missing or non-object "data" field still returns a NoticeInfo with its defaults, never
        // null.
        if (data != null) {
            // Absent keys give empty strings and an id of 0, because the opt getters do not throw.
            noticeInfo.url = data.optString("url");
            noticeInfo.content = data.optString("content");
            noticeInfo.id = data.optInt("id");
        }
        return noticeInfo;
    }
}
