/*
 * Lets a user reset a password using an SMS captcha sent to the phone number held in the UserInfo
 * singleton. Clicks route through onClick: the captcha button sends a GetCaptchaRequest and, on
 * success, starts a one-second Timer whose task posts MyRunnable to the UI thread to run a 60-step
 * countdown on that button. The reset button checks the inputs and sends a ForgetPwdRequest,
 * finishing the screen on success. Both requests use the area code from the selection dialog, or
 * 86 when none was chosen, and onDestroy stops the timer.
 */
package com.tencent.qcloud.tim.demo.login;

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
import com.tencent.qcloud.tim.demo.utils.SelectAreaUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();
    /**
     * Length of the resend countdown in one-second ticks; MyRunnable also uses this value to
     * recognise the first tick of a countdown.
     */
    private static final int DEFAULT_CAPTCHA_COUNT = 60;
    private TitleBarLayout mTitleBarLayout;
    private TextView mPhoneTv;
    private EditText mFirstPwdEt;
    private ImageView mFirstEyeIv;
    private EditText mSecondPwdEt;
    private ImageView mSecondEyeIv;
    private EditText mCaptchaEt;
    private TextView mBtnCaptchaTv;
    private TextView mResetBtnTv;

    /**
     * Seconds left on the captcha button; it is back at DEFAULT_CAPTCHA_COUNT whenever a countdown
     * has finished, because MyRunnable restores it at zero.
     */
    private int mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
    /**
     * mTimer and mTimerTask are non-null only while a countdown runs; stopTimer cancels and clears
     * both.
     */
    private Timer mTimer;
    private SendCodeTimerTask mTimerTask;
    /**
     * False means the field is masked; each eye click switches the field's display and then flips
     * the flag.
     */
    private boolean mFirstShowEye = false;
    private boolean mSecondShowEye = false;
    private TextView mSelectAreaTv;
    /**
     * Area picked in the dialog; null until a pick, in which case both requests fall back to
     * country code 86.
     */
    private AreaCodeEntity mSelectItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first: it calls setContentView and looks up the views that initData
        // configures.
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_forget_pwd);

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
        mTitleBarLayout.setTitle("忘记密码", ITitleBarLayout.Position.MIDDLE);
        // Left clicks on the title bar come back to onClick, which compares the view with
        // getLeftGroup() and finishes the activity.
        mTitleBarLayout.setOnLeftClickListener(this);

        UserInfo userInfo = UserInfo.getInstance();
        // The phone is only displayed, not typed by the user; if UserInfo has none, the field is
        // left as the layout set it and sendCaptcha may reject it as empty.
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            mPhoneTv.setText(userInfo.getPhone());
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity; any view not matched here is ignored.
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
        SelectAreaUtil.getInstance(ForgetPwdActivity.this).showSelectDialog(this, new SelectAreaUtil.SelectAreaListener() {
            @Override
            public void onSelect(AreaCodeEntity code) {
                // A null result leaves the earlier selection and label as they were; otherwise the
                // label shows, for example, +852 for areaCode 852.
                if (code != null) {
                    mSelectAreaTv.setText("+" + code.areaCode);
                    mSelectItem = code;
                }
            }
        });
    }

    private void setFirstEyeVisible() {
        if (mFirstShowEye) {
            // Currently shown, so mask it again; setSelection keeps the cursor at the end after
            // the display method changes.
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
            // Same toggle as setFirstEyeVisible, for the confirmation field with its own flag.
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
        // Cancel the timer before teardown so its background thread no longer posts countdown
        // updates to this activity's views.
        stopTimer();
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendCaptcha() {
        String phone = mPhoneTv.getText().toString();
        // Only emptiness is checked here; the number is sent exactly as displayed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("手机号不能为空");
            return;
        }
        String countryCode;
        // Example: a selected entity with areaCode 1 gives "1"; no selection gives "86".
        if (mSelectItem != null) {
            countryCode = String.valueOf(mSelectItem.areaCode);
        } else {
            countryCode = "86";
        }
        GetCaptchaRequest captchaRequest = new GetCaptchaRequest(this, phone, GetCaptchaRequest.TYPE_MODIFY_PWD, countryCode);
        captchaRequest.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The countdown starts only after the request succeeds; on failure the button
                // stays usable and the error message is shown as a toast.
                startTimer();
            }

            @Override
            public void onFailed(Throwable e) {
                Log.e(TAG, "Get captcha failed：" + e.getMessage());
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    private void resetPwd() {
        String phone = mPhoneTv.getText().toString();
        String firstPwd = mFirstPwdEt.getText().toString();
        String secondPwd = mSecondPwdEt.getText().toString();
        String captcha = mCaptchaEt.getText().toString();

        // Checks run in order and stop at the first failure, so the user sees one message at a
        // time; the two passwords are compared only after all three fields are non-empty.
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
        String countryCode;
        // Same area-code fallback as sendCaptcha, so the reset is sent with the country code the
        // captcha was requested for, unless the selection changed in between.
        if (mSelectItem != null) {
            countryCode = String.valueOf(mSelectItem.areaCode);
        } else {
            countryCode = "86";
        }
        // Only the first password is sent, since the check above guarantees both entries match.
        ForgetPwdRequest changePwdInfoRequest = new ForgetPwdRequest(this, captcha, firstPwd, phone, countryCode);
        changePwdInfoRequest.schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                ToastUtil.toastLongMessage("修改成功");
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
                // On failure the screen stays open with all inputs kept, so the user can correct
                // them and retry.
                ToastUtil.toastLongMessage(e.getMessage());
            }
        });
    }

    private void startTimer() {
        // Cancels any earlier timer first so two tasks never tick the same counter.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new SendCodeTimerTask();
        // The first tick runs at once (delay 0), then one follows every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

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

    private class SendCodeTimerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so view updates are handed to the UI
            // thread.
            runOnUiThread(new MyRunnable());
        }
    }

    class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Trace with the default 60: the first tick sees 60, disables the button, shows 60 and
            // drops to 59; later ticks show 59 down to 1; the tick after that sees 0, re-enables
            // the button with the resend text, restores 60 and stops the timer. That is 61 ticks,
            // so the button stays disabled for about 60 seconds.
            if (mSendCodeCount == 0) {
                mBtnCaptchaTv.setText(getString(R.string.app_register_resend_code));
                mBtnCaptchaTv.setEnabled(true);
                // Restoring the count before stopping lets the next startTimer begin a fresh
                // countdown at 60.
                mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
                stopTimer();
            } else if (mSendCodeCount == DEFAULT_CAPTCHA_COUNT) {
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
