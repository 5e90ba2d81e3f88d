/*
 * Runs a two-step login on whatever thread executes it: first the login request, then a user info
 * request that reports to the caller's listener. Any exception thrown while building or starting
 * either request goes to listener.onFailed, when a listener is set, and to the log.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

public class LoginTask implements Runnable {
    private static final String TAG = "LoginTask";
    private int type;
    private String captcha;
    private String phoneNumber;
    private String password;
    private String phoneAreaPrefix;
    private Context context;
    private RequestListener<UserInfo> listener;

    /**
     * 登录任务
     *
     * @param context       上下文
     * @param captcha       验证码
     * @param phone         电话号码
     * @param password      密码
     * @param type          0密码登录 1验证码登录 2支付宝登录
     * @param phoneAreaCode 国际电话国家区号
     * @param listener      回调接口
     */
    public LoginTask(Context context, String captcha, String phone, String password, int type, String phoneAreaCode, RequestListener<UserInfo> listener) {
        this.context = context;
        this.captcha = captcha;
        this.phoneNumber = phone;
        this.password = password;
        this.type = type;
        this.phoneAreaPrefix = phoneAreaCode;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The login request is executed before the info request is scheduled; the listener
            // only hears about the info request's outcome or a caught exception, never about the
            // login reply directly.
            LoginRequest loginRequest = new LoginRequest(context, captcha, phoneNumber, password, type, phoneAreaPrefix);
            loginRequest.execute(true);

            GetUserInfoRequest infoRequest = new GetUserInfoRequest(context);
            infoRequest.schedule(false, listener);
        } catch (Exception e) {
            // With a null listener, a caught exception is only written to the log.
            if (listener != null) {
                listener.onFailed(e);
            }
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }
}
