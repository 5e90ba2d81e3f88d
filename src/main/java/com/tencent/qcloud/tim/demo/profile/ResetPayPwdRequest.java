/*
 * Builds the JSON body for changing the payment password at /api/v1/user/modify_pay_password. The
 * int type selects the proof: 1 adds the captcha and phone number, and 0 adds the old password
 * passed through SecurityUtil.encryptMD5. Every type sends the new password, encoded the same way,
 * plus the type itself.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Context;

import com.tencent.qcloud.tuikit.timcommon.server.okhttp.BaseRequest;
import com.tencent.qcloud.tuikit.timcommon.util.SecurityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPayPwdRequest extends BaseRequest<Boolean> {

    private String captcha;
    private String newPassword;
    private String oldPassword;
    private String phoneNumber;
    private int type;
    private String phoneAreaPrefix;

    public ResetPayPwdRequest(Context context, String captcha, String newPassword, String oldPassword,String phoneNumber,int type,String phoneAreaPrefix) {
        super(context);
        this.captcha = captcha;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.phoneAreaPrefix = phoneAreaPrefix;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // For a type other than 0 or 1, neither branch runs, so the body carries only newPassword
        // and type.
        if(type == 1) {
            object.put("captcha", captcha);
            object.put("phoneNumber", phoneNumber);
        }
        if(type == 0) {
            object.put("oldPassword", SecurityUtil.encryptMD5(oldPassword));
        }
        object.put("newPassword", SecurityUtil.encryptMD5(newPassword));
        object.put("type",type);
        return object.toString();
    }

    @Override
    protected Boolean result(JSONObject object) throws Exception {
        // The response contents are not read; reaching this method yields true.
        return true;
    }

    @Override
    protected String url() {
        return "/api/v1/user/modify_pay_password";
    }
}
