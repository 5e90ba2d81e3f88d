/*
 * Drives a two-step bank card binding form. A send-code request with the card number and phone
 * returns an AddCardInfo; it is kept in mInfo and starts a one-second countdown on the code
 * button. Binding then sends mInfo's two identifiers plus the typed code and closes the screen on
 * success. The list of supported banks is fetched once at creation and shown in a grid. The
 * countdown runs on a Timer thread but posts every tick to the UI thread, so mSendCodeCount and
 * the button are only changed there.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddCardActivity extends BaseLightActivity implements View.OnClickListener {
    /**
     * Number of one-second ticks before the code button is enabled again; MyRunnable also uses
     * this value to recognise the first tick.
     */
    private static final int DEFAULT_CAPTCHA_COUNT = 60;
    private static final String TAG = AddCardActivity.class.getSimpleName();
    private TitleBarLayout mTitleBarLayout;
    private EditText mNoEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mCaptchaEt;
    private TextView mBtnCaptchaTv;
    private TextView mBindCardTv;
    private GridView mGridView;
    private Timer mTimer;
    /**
     * Result of the latest successful send-code request; each new request replaces it, and
     * bindCard refuses to go on while it is null.
     */
    private AddCardInfo mInfo;
    /**
     * Counts down from DEFAULT_CAPTCHA_COUNT to 0 and is reset to the default once it reaches 0.
     */
    private int mSendCodeCount = DEFAULT_CAPTCHA_COUNT;
    private SendCodeTimerTask mTimerTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_add_card);

        mTitleBarLayout = findViewById(R.id.add_card_title_bar);
        mNameEt = findViewById(R.id.add_card_name_et);
        mNoEt = findViewById(R.id.add_card_no_et);
        mPhoneEt = findViewById(R.id.add_card_phone_et);
        mCaptchaEt = findViewById(R.id.add_card_captcha_et);
        mBtnCaptchaTv = findViewById(R.id.add_card_captcha_send_tv);
        mBindCardTv = findViewById(R.id.add_card_bind_btn_tv);
        mGridView = findViewById(R.id.add_card_list_gv);
        mBtnCaptchaTv.setOnClickListener(this);
        mBindCardTv.setOnClickListener(this);
    }

    private void initData() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("添加银行卡", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
        // A null list leaves the grid without an adapter, and a failure only shows a toast.
        new GetBankListRequest(this).schedule(false, new RequestListener<List<BankInfo>>() {
            @Override
            public void onSuccess(List<BankInfo> infos) {
                if (infos != null) {
                    BankListAdapter bankListAdapter = new BankListAdapter(AddCardActivity.this, infos);
                    mGridView.setAdapter(bankListAdapter);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtil.toastLongMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mBtnCaptchaTv) {
            sendCaptcha();
        } else if (v == mBindCardTv) {
            bindCard();
        }
    }

    private void sendCaptcha() {
        String phone = mPhoneEt.getText().toString();
        String noStr = mNoEt.getText().toString();

        // Only presence is checked here; the card number and phone are not checked for format
        // before the request is sent.
        if (TextUtils.isEmpty(noStr)) {
            ToastUtil.toastLongMessage("请输入银行卡号");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }

        GetAddCardInfoRequest request = new GetAddCardInfoRequest(this, noStr, phone);
        request.schedule(true, new RequestListener<AddCardInfo>() {
            @Override
            public void onSuccess(AddCardInfo addCardInfo) {
                mInfo = addCardInfo;
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the button enabled.
                startTimer();
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e(TAG, "Get captcha failed：" + throwable.getMessage());
                ToastUtil.toastLongMessage(throwable.getMessage());
            }
        });
    }

    private void bindCard() {
        String nameStr = mNameEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String noStr = mNoEt.getText().toString();
        String code = mCaptchaEt.getText().toString();

        if (TextUtils.isEmpty(nameStr)) {
            ToastUtil.toastLongMessage("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(noStr)) {
            ToastUtil.toastLongMessage("请输入银行卡号");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.toastLongMessage("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.toastLongMessage("请输入验证码");
            return;
        }

        // A code typed before any successful send-code request has no authSn or requestNo to pair
        // with, so it is rejected without a network call.
        if (mInfo == null) {
            ToastUtil.toastLongMessage("验证码不正确");
            return;
        }

        // The typed code is paired with the identifiers from the latest send-code response, so
        // requesting a new code changes which request gets confirmed.
        new BindCardRequest(this, mInfo.authSn, mInfo.requestNo, code).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                ToastUtil.toastLongMessage("添加成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtil.toastLongMessage(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    private void startTimer() {
        // Cancelling first keeps at most one timer alive if a second send-code response arrives;
        // the counter is not reset here, so a restart continues from the current count.
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new SendCodeTimerTask();
        // A delay of 0 runs the first tick at once, which disables the button and shows the full
        // count; later ticks follow every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is nulled and startTimer
            // always builds a new one.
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
            // TimerTask.run executes on the Timer's background thread, so the view update is
            // posted to the main thread.
            AddCardActivity.this.runOnUiThread(new MyRunnable());
        }
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Trace: tick 1 sees 60, disables the button, shows 60 and drops to 59. Ticks 2 to 60
            // show 59 down to 1. Tick 61 sees 0, enables the button with the resend text, resets
            // the count to 60 and cancels the timer.
            if (mSendCodeCount == 0) {
                mBtnCaptchaTv.setText(getString(R.string.app_register_resend_code));
                mBtnCaptchaTv.setEnabled(true);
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
