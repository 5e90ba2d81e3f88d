/*
 * Lets the user withdraw an amount from a balance that the launching Intent supplies. The user
 * types an amount or fills in the whole balance. doWithdraw checks the amount, then a pay-password
 * dialog collects the password and sends a WithdrawalRequest. mListener receives the outcome:
 * success shows a toast and closes the screen, and failure shows either an error dialog or a
 * toast. The title bar's left group closes the screen, the info icon opens an explanation dialog,
 * and the protocol link opens a web page.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.PasswordEditText;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestException;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;

public class WithdrawalActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = WithdrawalActivity.class.getSimpleName();

    private TitleBarLayout mTitleBarLayout;
    private ImageView mInfoIv;
    private EditText mAmountEt;
    private TextView mWithdrawAllTv;
    private TextView mWithdrawBtn;
    private TextView mProtocolTv;
    /**
     * Set once in initData from the "availableBalance" extra and 0 when that extra is absent.
     * doWithdraw uses it as the upper limit, and the withdraw-all button copies it into the input.
     */
    private double mAvailableBalance;

    /**
     * One listener shared by every request built in showInputPayPwdDialog.
     */
    private RequestListener<Boolean> mListener = new RequestListener<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
            ToastUtil.toastLongMessage("提现成功");
            finish();
        }

        @Override
        public void onFailed(Throwable e) {
            // Server code 5004 gets a dialog that shows the server message. Any other failure,
            // including errors that are not a RequestException, only gets a toast.
            if (e instanceof RequestException && ((RequestException) e).getCode() == 5004) {
                showErrorDialog(e.getMessage());
            } else {
                ToastUtil.toastLongMessage(e.getMessage());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity has to run first because initData uses mTitleBarLayout.
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_withdrawal);

        mTitleBarLayout = findViewById(R.id.withdraw_title_bar);
        mInfoIv = findViewById(R.id.withdraw_info_iv);
        mAmountEt = findViewById(R.id.withdraw_amount_et);
        mWithdrawAllTv = findViewById(R.id.withdraw_all_tv);
        mWithdrawBtn = findViewById(R.id.withdraw_btn_tv);
        mProtocolTv = findViewById(R.id.withdraw_protocol_tv);

        mInfoIv.setOnClickListener(this);
        mWithdrawAllTv.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        mAvailableBalance = intent.getDoubleExtra("availableBalance", 0);

        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("提现", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mInfoIv) {
            showInfoDialog();
        } else if (v == mWithdrawBtn) {
            doWithdraw();
        } else if (v == mProtocolTv) {
            gotoPayProtocol();
        } else if (v == mWithdrawAllTv) {
            // Does nothing when the balance is zero or negative. Otherwise it writes the double's
            // string form, so 12.5 becomes "12.5" and 10 becomes "10.0", which doWithdraw parses
            // back.
            if (mAvailableBalance > 0) {
                mAmountEt.setText(mAvailableBalance + "");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showInfoDialog() {
        DialogUtil.showCommonSingleDialog(this, getString(R.string.withdraw_info_title),
                getString(R.string.withdraw_info_content), getString(com.mengyuqianfang.jingbao.R.string.btn_ok));
    }

    private void showInputPayPwdDialog(double amount) {
        // 输入支付密码
        DialogUtil.showCommonPayPwdInputDialog(this, "提现", amount + "", new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                // The amount is the value already checked in doWithdraw. The password goes in raw,
                // and WithdrawalRequest hashes it when it builds the body.
                WithdrawalRequest request = new WithdrawalRequest(WithdrawalActivity.this, amount, password);
                request.schedule(true, mListener);
            }
        });
    }

    private void doWithdraw() {
        String content = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastLongMessage("请输入提现金额");
            return;
        }

        // If the text does not parse, num stays 0 and falls into the format error below instead of
        // throwing.
        double num = 0;
        try {
            num = Double.valueOf(content);
        } catch (Exception ee) {

        }
        if (num <= 0) {
            ToastUtil.toastLongMessage("输入格式不正确");
            return;
        }
        // The checks run in order: format, a minimum of 3, then the balance. With a balance of 10,
        // "2" fails the minimum, "12" fails the balance check, and "5" reaches the password
        // dialog.
        if (num < 3) {
            ToastUtil.toastLongMessage("最低提现金额3元");
            return;
        }

        if (num > mAvailableBalance) {
            ToastUtil.toastLongMessage("当前余额不足");
            return;
        }

        showInputPayPwdDialog(num);
    }

    private void showErrorDialog(String message) {
        DialogUtil.showCommonSingleDialog(this, "提现失败",
                message, getString(com.mengyuqianfang.jingbao.R.string.btn_ok));
    }

    private void gotoPayProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.demo-company.example/payProtocol.html");
        startActivity(intent);
    }


}
