/*
 * Updates the user's basic profile. The constructor takes five optional fields, body() puts only
 * the ones that are set into the JSON, and result() returns true without reading the response.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 */
public class ModifyUserInfoRequest extends BaseRequest<Boolean> {

    private String avatar;
    private String birthday;
    /**
     * gender is an Integer so that null can mark it as not given, in which case body() leaves it
     * out.
     */
    private Integer gender;
    private String nickName;
    private String slogan;

    public ModifyUserInfoRequest(Context context, String avatar, String birthday, Integer gender, String nickName, String slogan) {
        super(context);
        this.avatar = avatar;
        this.birthday = birthday;
        this.gender = gender;
        this.nickName = nickName;
        this.slogan = slogan;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Null or empty strings are left out of the body, so an empty string cannot be sent to
        // clear a field; for example, nickName "" with slogan "hi" gives {"slogan":"hi"}.
        if (!TextUtils.isEmpty(avatar)) {
            jsonObject.put("avatar", avatar);
        }

        if (!TextUtils.isEmpty(birthday)) {
            jsonObject.put("birthday", birthday);
        }

        // Only null is skipped here, so a gender of 0 is still sent.
        if (gender != null) {
            jsonObject.put("gender", gender);
        }

        if (!TextUtils.isEmpty(nickName)) {
            jsonObject.put("nickName", nickName);
        }

        if (!TextUtils.isEmpty(slogan)) {
            jsonObject.put("slogan", slogan);
        }

        return jsonObject.toString();
    }

    @Override
    protected Boolean result(JSONObject response) throws Exception {
        // Any returned content is ignored.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/modify_base";
    }
}
