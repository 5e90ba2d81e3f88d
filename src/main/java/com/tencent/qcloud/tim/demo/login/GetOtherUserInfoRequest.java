/*
 * Looks up a user by phone number, with an optional code, at the user_info endpoint, copies the
 * returned profile into the shared UserInfo singleton and returns that same instance.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherUserInfoRequest extends BaseRequest<UserInfo> {

    private String phoneNumber;
    private String code;

    public GetOtherUserInfoRequest(Context context, String phoneNumber, String code) {
        super(context);
        this.phoneNumber = phoneNumber;
        this.code = code;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", phoneNumber);
        // TextUtils.isEmpty is true for both null and "", so the code key is sent only when a
        // non-empty code was given.
        if (!TextUtils.isEmpty(code)) {
            jsonObject.put("code", code);
        }
        return jsonObject.toString();
    }

    @Override
    protected UserInfo result(JSONObject json) throws Exception {
        JSONObject jsonObject = json.optJSONObject("data");
        UserInfo userInfo = UserInfo.getInstance();
        // With no data object the singleton is returned untouched. Otherwise the phone is set to
        // the number that was asked for, absent strings become "" through optString, gender falls
        // back to 0, and storeUserInfo is called.
        if (jsonObject != null) {
            userInfo.setPhone(phoneNumber);
            userInfo.setAvatar(jsonObject.optString("avatar"));
            userInfo.setGender(jsonObject.optInt("gender", 0));
            userInfo.setName(jsonObject.optString("nickName"));
            userInfo.setSlogan(jsonObject.optString("slogan"));
            userInfo.storeUserInfo();
        }
        return userInfo;
    }

    @Override
    protected String url() {
        return "/api/v1/user/user_info";
    }
}
