/*
 * Drives the phone-number registration screen: clicks on the eye icon, captcha button, register
 * button, protocol links and area selector all reach one onClick switch, which dispatches by view
 * id. Both network requests send the phone number with an area code taken from the last entry
 * picked in the area dialog, or 86 when none was picked. A successful captcha request starts a
 * one-second Timer whose task posts MyRunnable to the UI thread; MyRunnable counts mSendCodeCount
 * down and keeps the captcha button disabled until the count reaches zero. onDestroy stops the
 * timer so it stops posting ticks for a finished screen.
 */
package com.tencent.qcloud.tim.demo.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tim.demo.utils.SelectAreaUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = "RegisterActivity";
    /**
     * Length of the resend countdown in timer ticks; MyRunnable also uses this value to recognise
     * the first tick, when it disables the button.
     */
    private static final int DEFAULT_CAPTCHA_COUNT = 60;
    private EditText mAccountEt;
    private EditText mPwdEt;
    private ImageView mEyeIv;
    /**
     * False while the password is masked; setEyeVisible reads it before flipping it.
     */
    private boolean mShowEye = false;
    private EditText mCaptchaEt;
    private TextView mBtnCaptchaTv;
    private TextView mRegisterTv;
    private CheckBox mProtocolCb;
    private TextView mServiceProtocolTv;
    private TextView mPrivateProtocolTv;
    private Timer mTimer;
    private SendCodeTimerTask mTimerTask;
    /**
     * Remaining countdown value, shared across timer ticks and reset to the default only when it
     * reaches zero.
     */
    private int mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
    /**
     * Last area chosen in the dialog; it stays null until the user picks one, and both requests
     * then use 86.
     */
    private AreaCodeEntity mSelectItem;
    private TextView mSelectAreaTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /**
     * Binds the views and makes this activity the click listener for all six clickable views.
     */
    private void initActivity() {
        setContentView(R.layout.register_activity);
        mAccountEt = findViewById(R.id.register_phone_et);
        mPwdEt = findViewById(R.id.register_pwd_et);
        mEyeIv = findViewById(R.id.register_pwd_eye_iv);
        mCaptchaEt = findViewById(R.id.register_captcha_et);
        mBtnCaptchaTv = findViewById(R.id.register_btn_captcha_tv);
        mRegisterTv = findViewById(R.id.register_btn_tv);
        mProtocolCb = findViewById(R.id.register_protocol_cb);
        mServiceProtocolTv = findViewById(R.id.register_service_protocol_tv);
        mPrivateProtocolTv = findViewById(R.id.register_private_protocol_tv);
        mSelectAreaTv = findViewById(R.id.register_area_select_tv);
        mEyeIv.setOnClickListener(this);
        mBtnCaptchaTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mServiceProtocolTv.setOnClickListener(this);
        mPrivateProtocolTv.setOnClickListener(this);
        mSelectAreaTv.setOnClickListener(this);
    }

    /**
     * Toggles from the current state: with mShowEye false, which is the start state, the first
     * click shows plain text with the open-eye icon, and the next click masks it again. Each
     * branch puts the cursor back at the end of the text after swapping the transformation method.
     */
    private void setEyeVisible() {
        if (mShowEye) {
            mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mPwdEt.setSelection(mPwdEt.getText().length());
            mEyeIv.setImageResource(R.drawable.app_eye_close);
        } else {
            mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mPwdEt.setSelection(mPwdEt.getText().length());
            mEyeIv.setImageResource(R.drawable.app_eye_open);
        }
        mShowEye = !mShowEye;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_pwd_eye_iv:
                setEyeVisible();
                break;
            case R.id.register_btn_captcha_tv:
                sendCaptcha();
                break;
            case R.id.register_btn_tv:
                doRegister();
                break;
            case R.id.register_service_protocol_tv:
                gotoServiceProtocol();
                break;
            case R.id.register_private_protocol_tv:
                gotoPrivateProtocol();
                break;
            case R.id.register_area_select_tv:
                showSelectAreaDialog();
            default:
                break;
        }
    }

    private void showSelectAreaDialog() {
        SelectAreaUtil.getInstance(this).showSelectDialog(this, new SelectAreaUtil.SelectAreaListener() {
            @Override
            public void onSelect(AreaCodeEntity item) {
                // A null selection leaves both the label and mSelectItem unchanged.
                if (item != null) {
                    mSelectAreaTv.setText("+" + item.areaCode);
                    mSelectItem = item;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so the timer stops posting ticks once the activity is being
        // destroyed.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Requests a registration captcha for the entered phone, and sends nothing when the field is
     * empty. The countdown starts only on success; a failure shows the error message and leaves
     * the button enabled.
     */
    private void sendCaptcha() {
        String phone = mAccountEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }
        String areaCode;
        if (mSelectItem != null) {
            areaCode = String.valueOf(mSelectItem.areaCode);
        } else {
            areaCode = "86";
        }
        GetCaptchaRequest request = new GetCaptchaRequest(this, phone, GetCaptchaRequest.TYPE_REGISTER, areaCode);
        request.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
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
     * Checks phone, password, captcha and protocol consent in that order and stops with a toast at
     * the first one missing. It then sends the registration request using the same area-code
     * fallback as sendCaptcha.
     */
    private void doRegister() {
        String phone = mAccountEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.toastLongMessage("请输入密码");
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
        String areaCode;
        if (mSelectItem != null) {
            areaCode = String.valueOf(mSelectItem.areaCode);
        } else {
            areaCode = "86";
        }
        RegistRequest request = new RegistRequest(this, phone, pwd, captcha, areaCode);
        request.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtil.toastLongMessage("注冊成功");
                // Closes the registration screen only after the server reports success.
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e(TAG, "Register failed：" + e.getMessage());
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    /**
     * Opens the service agreement page in WebActivity, passing the page address under the "url"
     * extra.
     */
    private void gotoServiceProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.protocol-site.example/userProtocol.html");
        startActivity(intent);
    }

    private void gotoPrivateProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.protocol-site.example/features.html");
        startActivity(intent);
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Any running timer is cancelled first, so two timers never decrement the same counter.
        // The task fires immediately and then every 1000 ms.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new SendCodeTimerTask();
        mTimer.schedule(mTimerTask, 0, 1 * 1000);
    }

    /**
     * The null checks let this run when no timer exists, for example from onDestroy before any
     * captcha was sent.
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
     * One countdown step on the UI thread. With the default of 60, the first tick disables the
     * button and shows 60. Later ticks show 59 down to 1. The tick after that finds 0, so it
     * restores the resend text, re-enables the button, resets the count to 60 and stops the timer.
     * The button therefore stays disabled for about 60 seconds.
     */
    class MyRunnable implements Runnable {

        @Override
        public void run() {
            if (mSendCodeCount == 0) {
                mBtnCaptchaTv.setText(getString(R.string.app_register_resend_code));
                mBtnCaptchaTv.setEnabled(true);
                mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
                stopTimer();
            } else if (mSendCodeCount == DEFAULT_CAPTCHA_COUNT) {
                mBtnCaptchaTv.setEnabled(false);
                mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, mSendCodeCount + ""));
                mSendCodeCount--;
            } else {
                mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, mSendCodeCount + ""));
                mSendCodeCount--;
            }
        }
    }

    /**
     * Timer callbacks run on the Timer's own thread, so each tick passes the view updates to the
     * UI thread.
     */
    private class SendCodeTimerTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new MyRunnable());
        }
    }
}
