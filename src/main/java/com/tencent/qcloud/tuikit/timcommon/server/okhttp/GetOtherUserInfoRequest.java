/*
 * Fetches another user's profile by sending the phoneNumber argument under the key "code". It
 * copies avatar, gender, nickname, slogan and onlyCode from the reply's "data" object into the
 * shared GetUserInfo instance and returns that instance.
 */
package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.bean.GetUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherUserInfoRequest extends BaseRequest<GetUserInfo> {
    private String phoneNumber;
    private String code;

    public GetOtherUserInfoRequest(Context activity, String phoneNumber, String code) {
        super(activity);
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    protected String url() {
        return "/api/v1/user/user_info_ex";
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", phoneNumber);
        return object.toString();
    }

    @Override
    protected GetUserInfo result(JSONObject jsonObject) throws Exception {
        JSONObject data = jsonObject.optJSONObject("data");
        // The singleton is updated in place, so every holder of it sees the new values; when
        // "data" is absent the previous values are returned unchanged.
        GetUserInfo getUserInfo = GetUserInfo.getInstance();
        if (data != null) {
            // optString stores "" for a missing field, and gender falls back to 0.
            getUserInfo.setAvatar(data.optString("avatar"));
            getUserInfo.setGender(data.optInt("gender",0));
            getUserInfo.setNickName(data.optString("nickName"));
            getUserInfo.setSlogan(data.optString("slogan"));
            getUserInfo.setOnlyCode(data.optString("onlyCode"));
        }


        return getUserInfo;
    }

}
