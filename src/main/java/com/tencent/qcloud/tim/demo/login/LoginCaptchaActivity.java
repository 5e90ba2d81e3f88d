/*
 * Drives phone-number login by SMS captcha: the user picks an area code, requests a code, then
 * submits the phone number and the code. A successful captcha request starts a one-second Timer
 * whose task moves to the UI thread to count the send button down and then re-enable it. Login
 * runs LoginTask through ThreadUtils, and its success passes the returned user id and signature to
 * TUILogin. Only after that SDK login succeeds does the screen open MainActivity and finish. The
 * selected area item, the countdown counter and the timer objects are activity state shared by
 * these paths.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.TIMAppService;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tim.demo.config.AppConfig;
import com.tencent.qcloud.tim.demo.main.MainActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.demo.utils.SelectAreaUtil;
import com.tencent.qcloud.tim.demo.utils.TUIUtils;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LoginCaptchaActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = LoginCaptchaActivity.class.getSimpleName();
    private EditText mAccountEt;
    private EditText mCaptchaEt;
    private TextView mBtnCaptchaTv;
    private TextView mLoginTv;

    private CheckBox mProtocolCb;
    private TextView mServiceProtocolTv;
    private TextView mPrivateProtocolTv;

    private Timer mTimer;
    private static final int DEFAULT_CAPTCHA_COUNT = 60;
    /**
     * Seconds left in the resend countdown; only MyRunnable changes it, on the UI thread, and it
     * goes back to DEFAULT_CAPTCHA_COUNT only when the countdown reaches zero.
     */
    private int mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
    private SendCodeTimerTask mTimerTask;

    private TextView mSelectAreaTv;
    /**
     * Stays null until a non-null area is picked; while it is null, both the captcha and the login
     * requests fall back to area code 86.
     */
    private AreaCodeEntity mSelectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * Binds the layout's views, routes every clickable view to onClick, and fills the phone field
     * from the stored user info when a phone number is saved.
     */
    private void initActivity() {
        setContentView(R.layout.login_captcha_activity);
        mAccountEt = findViewById(R.id.login_captcha_phone_et);
        mCaptchaEt = findViewById(R.id.login_captcha_et);
        mBtnCaptchaTv = findViewById(R.id.login_captcha_send_tv);
        mLoginTv = findViewById(R.id.login_captcha_login_btn_tv);
        mProtocolCb = findViewById(R.id.login_captcha_protocol_cb);
        mServiceProtocolTv = findViewById(R.id.login_captcha_service_protocol_tv);
        mPrivateProtocolTv = findViewById(R.id.login_captcha_private_protocol_tv);
        mSelectAreaTv = findViewById(R.id.login_captcha_area_select_tv);

        mBtnCaptchaTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mServiceProtocolTv.setOnClickListener(this);
        mPrivateProtocolTv.setOnClickListener(this);
        mSelectAreaTv.setOnClickListener(this);

        String phone = UserInfo.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            mAccountEt.setText(phone);
        }
        // Area data is loaded up front so the selection dialog has entries to show when the area
        // view is tapped.
        SelectAreaUtil.getInstance(this).loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_captcha_area_select_tv:
                showSelectAreaDialog();
                break;
            case R.id.login_captcha_login_btn_tv:
                doLogin();
                break;
            case R.id.login_captcha_private_protocol_tv:
                gotoPrivateProtocol();
                break;
            case R.id.login_captcha_send_tv:
                sendCaptcha();
                break;
            case R.id.login_captcha_service_protocol_tv:
                gotoServiceProtocol();
                break;
        }
    }

    /**
     * A null selection from the dialog is ignored, so the previous area text and item stay in
     * effect.
     */
    private void showSelectAreaDialog() {
        SelectAreaUtil.getInstance(this).showSelectDialog(this, new SelectAreaUtil.SelectAreaListener() {
            @Override
            public void onSelect(AreaCodeEntity selectedItem) {
                if (selectedItem != null) {
                    mSelectAreaTv.setText("+" + selectedItem.areaCode);
                    mSelectItem = selectedItem;
                }
            }
        });
    }

    /**
     * Requests an SMS code for the entered number; an empty number stops here with a toast and
     * sends no request.
     */
    private void sendCaptcha() {
        String phone = mAccountEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }
        String areaCode = mSelectItem != null ? String.valueOf(mSelectItem.areaCode) : "86";
        GetCaptchaRequest request = new GetCaptchaRequest(this, phone, GetCaptchaRequest.TYPE_LOGIN, areaCode);
        // The countdown starts only when the request reports success; on failure the error message
        // is shown in a toast and the send button stays usable.
        request.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                startTimer();
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e(TAG, "Get captcha failed：" + e.getMessage());
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    /**
     * Checks the phone, then the captcha, then the agreement checkbox, and stops at the first
     * failure with a toast, so no network call is made until all three pass.
     */
    private void doLogin() {
        String phone = mAccountEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.toastLongMessage("请输入验证码");
            return;
        }
        if (!mProtocolCb.isChecked()) {
            ToastUtil.toastLongMessage("请先同意隐私政策和服务协议");
            return;
        }
        String areaCode = mSelectItem != null ? String.valueOf(mSelectItem.areaCode) : "86";
        // The password is passed as an empty string, which makes LoginRequest leave it out of the
        // body; the listener receives the outcome of the user info request that follows login, not
        // the login reply itself.
        LoginTask task = new LoginTask(this, captcha, phone, "", LoginRequest.TYPE_CAPTCHA, areaCode,
                new RequestListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo object) {
                        ToastUtil.toastLongMessage("登录成功");
                        loginSuccess(object);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        Log.e(TAG, "Login failed：" + e.getMessage());
                        ToastUtil.toastLongMessage(e.getMessage());
                    }
                });
        // The task is handed to ThreadUtils instead of being run inside the click handler.
        ThreadUtils.execute(task);
    }

    private void gotoServiceProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.app-host.example/userProtocol.html");
        startActivity(intent);
    }

    private void gotoPrivateProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.app-host.example/features.html");
        startActivity(intent);
    }

    /**
     * Logs into the IM SDK with the user id and signature saved from the app server's login; on
     * failure the user stays on this screen and sees a toast with the error code and description.
     */
    private void loginSuccess(UserInfo model) {
        TIMAppService.getInstance().initBeforeLogin(0);
        TUILogin.login(DemoApplication.instance(), AppConfig.DEMO_SDK_APPID, model.getUserId(), model.getUserSig(), TUIUtils.getLoginConfig(), new TUICallback() {
            @Override
            public void onError(final int code, final String desc) {
                // The toast is posted through runOnUiThread, so this error callback may run off
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastLongMessage(getString(R.string.failed_login_tip) + ", errCode = " + code + ", errInfo = " + desc);
                    }
                });
                DemoLog.i(TAG, "imLogin errorCode = " + code + ", errorInfo = " + desc);
            }

            @Override
            public void onSuccess() {
                // Auto-login and debug-login flags are set only after the SDK login succeeds, so a
                // failed attempt never marks the account for automatic login.
                UserInfo.getInstance().setAutoLogin(true);
                UserInfo.getInstance().setDebugLogin(true);
                Intent intent = new Intent(LoginCaptchaActivity.this, MainActivity.class);
                startActivity(intent);
                // Push registration comes after MainActivity is started, and finish removes this
                // screen so that Back does not return to it.
                TIMAppService.getInstance().registerPushManually();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    /**
     * Stops any running timer first so that two tasks never decrement the same counter; the
     * counter itself is not reset here, so it resumes from its current value.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new SendCodeTimerTask();
        // The first tick fires at once and the next ones every 1000 ms, on the Timer's own
        // background thread.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels both the Timer and its task and sets them to null, so repeated calls, or a call
     * before any start, do nothing further.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Runs on the Timer thread, so it only posts a MyRunnable to the UI thread, where the views
     * and the counter are changed.
     */
    private class SendCodeTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new MyRunnable());
        }
    }

    /**
     * Performs one countdown step. Trace with a count of 60: the first tick disables the button,
     * shows 60 and stores 59. Later ticks show 59 down to 1. The next tick finds 0, restores the
     * resend text, re-enables the button, resets the count to 60 and stops the timer, so the
     * button stays disabled for about a minute.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (mSendCodeCount == 0) {
                mBtnCaptchaTv.setText(getString(R.string.app_register_resend_code));
                mBtnCaptchaTv.setEnabled(true);
                mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
                // Stopping from inside a tick is allowed: Timer.cancel lets the running task
                // finish and prevents any further runs.
                stopTimer();
            } else {
                // Only the first step of a countdown disables the button; later steps only update
                // the text.
                if (mSendCodeCount == DEFAULT_CAPTCHA_COUNT) {
                    mBtnCaptchaTv.setEnabled(false);
                    mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, "" + mSendCodeCount));
                    mSendCodeCount--;
                } else {
                    mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, "" + mSendCodeCount));
                    mSendCodeCount--;
                }
            }
        }
    }
}
