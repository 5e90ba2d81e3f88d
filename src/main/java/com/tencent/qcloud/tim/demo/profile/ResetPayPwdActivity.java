/*
 * Lets the signed-in user set a new payment password by proving ownership of their phone with a
 * captcha. The phone number comes from UserInfo, and the area code comes from an optional picker,
 * defaulting to "86". The captcha button sends GetCaptchaRequest and, on success, starts a
 * one-second Timer whose ticks are posted to the UI thread to run a countdown on that button. The
 * reset button checks the two password fields and the captcha locally before sending
 * ResetPayPwdRequest, and the activity closes on success. onDestroy stops the timer so no tick
 * outlives the activity.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.AreaCodeEntity;
import com.tencent.qcloud.tim.demo.login.GetCaptchaRequest;
import com.tencent.qcloud.tim.demo.utils.SelectAreaUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置支付密码
 */
public class ResetPayPwdActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = ResetPayPwdActivity.class.getSimpleName();

    /**
     * 验证码重发倒计时（秒）
     */
    private static final int DEFAULT_CAPTCHA_COUNT = 60;

    private TitleBarLayout mTitleBarLayout;
    private TextView mPhoneTv, mBtnCaptchaTv, mResetBtnTv,mSelectAreaTv;
    private ImageView mFirstEyeIv, mSecondEyeIv;
    private EditText mFirstPwdEt, mSecondPwdEt, mCaptchaEt;

    /**
     * Seconds left in the resend countdown. MyRunnable shows it, decrements it, and resets it to
     * DEFAULT_CAPTCHA_COUNT once it reaches 0, so it only differs from the default while a
     * countdown runs.
     */
    private int mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
    /**
     * The Timer and its task are created together by startTimer and cleared together by stopTimer;
     * both are null when no countdown is running.
     */
    private SendCodeTimerTask mTimerTask;
    private Timer mTimer;
    /**
     * True while the matching password field shows plain text; each eye toggle switches its field
     * and then flips its flag.
     */
    private boolean mFirstShowEye = false, mSecondShowEye = false;

    /**
     * Area chosen in the picker; it stays null until the user picks one, and both requests then
     * fall back to the "86" area code.
     */
    private AreaCodeEntity mSelectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_reset_pay_pwd);
        mTitleBarLayout = findViewById(R.id.reset_pwd_title_bar);
        mPhoneTv = findViewById(R.id.reset_pwd_phone_tv);
        mFirstPwdEt = findViewById(R.id.reset_pwd_first_et);
        mFirstEyeIv = findViewById(R.id.reset_pwd_first_eye_iv);
        mSecondPwdEt = findViewById(R.id.reset_pwd_second_et);
        mSecondEyeIv = findViewById(R.id.reset_pwd_second_eye_iv);
        mCaptchaEt = findViewById(R.id.reset_pwd_captcha_et);
        mBtnCaptchaTv = findViewById(R.id.reset_pwd_btn_captcha_tv);
        mResetBtnTv = findViewById(R.id.reset_pwd_btn_tv);
        mSelectAreaTv = findViewById(R.id.reset_pwd_area_select_tv);

        mFirstEyeIv.setOnClickListener(this);
        mSecondEyeIv.setOnClickListener(this);
        mBtnCaptchaTv.setOnClickListener(this);
        mResetBtnTv.setOnClickListener(this);
        mSelectAreaTv.setOnClickListener(this);
    }

    private void initData() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("重置支付密码", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
        UserInfo userInfo = UserInfo.getInstance();
        // Only a non-empty stored phone is shown; otherwise the view keeps whatever text the
        // layout gave it.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            mPhoneTv.setText(userInfo.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        // The left title-bar group reaches here because initData registered this activity with
        // setOnLeftClickListener; it acts as back.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mBtnCaptchaTv) {
            sendCaptcha();
        } else if (v == mFirstEyeIv) {
            setFirstEyeVisible();
        } else if (v == mSecondEyeIv) {
            setSecondEyeVisible();
        } else if (v == mResetBtnTv) {
            resetPwd();
        } else if (v == mSelectAreaTv) {
            showSelectAreaDialog();
        }
    }

    private void showSelectAreaDialog() {
        SelectAreaUtil.getInstance(this).showSelectDialog(ResetPayPwdActivity.this, new SelectAreaUtil.SelectAreaListener() {
            @Override
            public void onSelect(AreaCodeEntity areaCodeEntity) {
                // A null selection is ignored, keeping the previous area code and label; a pick
                // with area code 1 would show "+1".
                if (areaCodeEntity != null) {
                    mSelectAreaTv.setText("+" + areaCodeEntity.areaCode);
                    mSelectItem = areaCodeEntity;
                }
            }
        });
    }

    private void setFirstEyeVisible() {
        // The flag holds the current state: when plain text is shown, switch back to masked input
        // with the closed-eye icon, otherwise reveal it; setSelection keeps the cursor at the end
        // of the text after the switch.
        if (mFirstShowEye) {
            mFirstPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mFirstPwdEt.setSelection(mFirstPwdEt.getText().length());
            mFirstEyeIv.setImageResource(R.drawable.app_eye_close);
        } else {
            mFirstPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mFirstPwdEt.setSelection(mFirstPwdEt.getText().length());
            mFirstEyeIv.setImageResource(R.drawable.app_eye_open);
        }
        mFirstShowEye = !mFirstShowEye;
    }

    private void setSecondEyeVisible() {
        if (mSecondShowEye) {
            mSecondPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mSecondPwdEt.setSelection(mSecondPwdEt.getText().length());
            mSecondEyeIv.setImageResource(R.drawable.app_eye_close);
        } else {
            mSecondPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mSecondPwdEt.setSelection(mSecondPwdEt.getText().length());
            mSecondEyeIv.setImageResource(R.drawable.app_eye_open);
        }
        mSecondShowEye = !mSecondShowEye;
    }

    @Override
    protected void onDestroy() {
        // Cancel the Timer before the activity goes away so no pending tick posts UI updates to a
        // destroyed activity.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        String phone = mPhoneTv.getText().toString();
        // The number is read from the phone TextView filled in initData, so an empty value means
        // no phone was stored.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("手机号不能为空");
            return;
        }
        String areaCode = "86";
        if(mSelectItem != null){
            areaCode = String.valueOf(mSelectItem.areaCode);
        }
        // The countdown starts only after the request reports success, so a failed request leaves
        // the captcha button enabled and only shows the error.
        GetCaptchaRequest getCaptchaRequest = new GetCaptchaRequest(this, phone, GetCaptchaRequest.TYPE_MODIFY_PWD,areaCode);
        getCaptchaRequest.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                startTimer();
            }

            @Override
            public void onFailed(Throwable ex) {
                Log.e(TAG, "Get captcha failed：" + ex.getMessage());
                ToastUtil.toastLongMessage(ex.getMessage());
            }
        });
    }

    private void resetPwd() {
        String phone = mPhoneTv.getText().toString();
        String firstPwd = mFirstPwdEt.getText().toString();
        String secondPwd = mSecondPwdEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();
        // Checks run in a fixed order and stop at the first failure: new password, confirmation,
        // captcha, then equality of the two passwords, each with its own toast.
        if (TextUtils.isEmpty(firstPwd)) {
            ToastUtil.toastLongMessage("请输入新的支付密码");
            return;
        }
        if (TextUtils.isEmpty(secondPwd)) {
            ToastUtil.toastLongMessage("请输入确认支付密码");
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtil.toastLongMessage("请输入验证码");
            return;
        }
        if (!firstPwd.equals(secondPwd)) {
            ToastUtil.toastLongMessage("两次支付密码输入不一致，请重新输入");
            return;
        }
        String areaCode = "86";
        if(mSelectItem != null){
            areaCode = String.valueOf(mSelectItem.areaCode);
        }
        // The old password is an empty string and type is 1, so ResetPayPwdRequest sends the
        // captcha and phone number instead of an old password.
        ResetPayPwdRequest request = new ResetPayPwdRequest(this, captcha, firstPwd, "",phone,1,areaCode);
        request.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtil.toastLongMessage("重置成功");
                finish();
            }

            @Override
            public void onFailed(Throwable ex) {
                ToastUtil.toastLongMessage(ex.getMessage());
            }
        });
    }

    /**
     * 发送验证码计时任务
     */
    private class SendCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            // Timer runs this on its own background thread, so the view work is handed to the UI
            // thread through runOnUiThread.
            runOnUiThread(new MyRunnable());
        }
    }

    /**
     * Runs once per tick on the UI thread, the only place the counter changes. With the default of
     * 60, the first tick (fired immediately) disables the button and shows 60. The following ticks
     * show 59 down to 1. The 61st tick, about 60 seconds in, restores the resend label, re-enables
     * the button, resets the counter and stops the timer.
     */
    class MyRunnable implements Runnable {
        public void run() {
            if (mSendCodeCount == 0) {
                mBtnCaptchaTv.setText(getString(R.string.app_register_resend_code));
                mBtnCaptchaTv.setEnabled(true);
                mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
                stopTimer();
            } else if (mSendCodeCount == DEFAULT_CAPTCHA_COUNT) {
                mBtnCaptchaTv.setEnabled(false);
                mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, (mSendCodeCount) + ""));
                mSendCodeCount--;
            } else {
                mBtnCaptchaTv.setText(getString(R.string.app_register_check_code_time, (mSendCodeCount) + ""));
                mSendCodeCount--;
            }
        }
    }

    private void startTimer() {
        // Any running countdown is stopped first so an earlier timer is not left ticking the same
        // counter; the new task fires immediately and then every 1000 ms.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new SendCodeTimerTask();
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void stopTimer() {
        // Timer.cancel ends the timer thread's scheduling and TimerTask.cancel stops the task;
        // nulling both lets startTimer and onDestroy call this repeatedly with no further effect.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
