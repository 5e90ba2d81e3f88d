/*
 * Loads the current user's profile from the curr_user endpoint with an empty JSON body and writes
 * each returned field into the shared UserInfo singleton, then calls storeUserInfo.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoRequest extends BaseRequest<UserInfo> {

    public GetUserInfoRequest(Context context) {
        super(context);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

    @Override
    protected UserInfo result(JSONObject json) throws Exception {
        JSONObject jsonObject = json.optJSONObject("data");
        UserInfo userInfo = UserInfo.getInstance();
        // Without a data object nothing changes and the singleton comes back as it was; absent
        // numeric fields default to 0 and absent strings to "".
        if (jsonObject != null) {
            userInfo.setAvatar(jsonObject.optString("avatar"));
            userInfo.setGender(jsonObject.optInt("gender", 0));
            userInfo.setName(jsonObject.optString("nickName"));
            userInfo.setSlogan(jsonObject.optString("slogan"));
            userInfo.setAuthentication(jsonObject.optInt("authentication", 0));
            userInfo.setIdCard(jsonObject.optString("idCard"));
            userInfo.setRealName(jsonObject.optString("realName"));
            // Only an alipayBinding of exactly 1 counts as bound; 0, 2 or a missing key all give
            // false.
            userInfo.setAlipayBind(jsonObject.optInt("alipayBinding") == 1);
            userInfo.setBirthday(jsonObject.optString("birthday"));
            userInfo.setCustomId(jsonObject.optString("csOnlyCode"));
            userInfo.setSetPswd(jsonObject.optInt("setPswd", 0));
            userInfo.storeUserInfo();
        }
        return userInfo;
    }

    @Override
    protected String url() {
        return "/api/v1/user/curr_user";
    }
}
