/*
 * Runs the wallet screen. It shows the balance and sends each tap to recharge, withdrawal,
 * billing, card management, customer chat, pay-password, Alipay bind or unbind, or ID-card upload.
 * The balance is fetched on every onStart through the shared mListener, which saves the result in
 * mInfo and fills the money views. The supply state is fetched once from onCreate, kept in
 * mSupplyState, and can also be set by the upload screen's result. Alipay binding goes from
 * OpenAuthTask to callback, then AlipayBindRequest, then updateBindInfo, which stores the flag
 * that onClick later reads.
 */
package com.tencent.qcloud.tim.demo.profile;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.alipay.RechargeActivity;
import com.tencent.qcloud.tim.demo.alipay.WithdrawalActivity;
import com.tencent.qcloud.tim.demo.bean.BalanceInfo;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.DialogUtil;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import java.util.HashMap;
import java.util.Map;

public class MyWalletActivity extends BaseLightActivity implements View.OnClickListener {
    /**
     * Request code for the ID-card upload screen; onActivityResult matches it before marking the
     * supply step finished.
     */
    private static final int REQ_UPLOAD = 101;
    private static final String TAG = "MyWalletActivity";
    private TextView mTotalMoneyTv, mAvailableMoneyTv, mBillTv, mBindAlipayTv, mCustomerTv, mSupplyStateTv;
    private ImageView mBackIv, mRechargeBtn, mWithdrawBtn;
    private View mModifyPwdLayout, mBindAlipayLayout, mCardManagementLayout, mInformationLayout, mSupplyLayout;
    /**
     * Latest balance from the server; it stays null until the first fetch succeeds, so
     * gotoWithdrawPage checks it before use.
     */
    private BalanceInfo mInfo;
    /**
     * Holds 0 until GetSupplyPicStateRequest succeeds, so before then a tap on the supply row
     * still opens the upload screen; the code treats 1 as finished.
     */
    private int mSupplyState;
    /**
     * Shared by every onStart fetch; a failure is only logged, so the views keep whatever values
     * they showed last.
     */
    private RequestListener<BalanceInfo> mListener = new RequestListener<BalanceInfo>() {
        @Override
        public void onSuccess(BalanceInfo result) {
            mInfo = result;
            setData(result);
        }

        @Override
        public void onFailed(Throwable e) {
            Log.e(TAG, "Get balance error：" + e.getMessage());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor is only available from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.profile_top_bg_end_color));
        }
        // Order matters: the layout must be set before initView looks up views, and initView must
        // run before initData because the supply callback writes to mSupplyStateTv.
        setContentView(R.layout.activity_wallet);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen returns to the foreground, so the balance refreshes after
        // coming back from recharge or withdrawal.
        new GetBalanceInfoRequest(this).schedule(false, mListener);
    }

    private void initView() {
        mBackIv = findViewById(R.id.wallet_back_iv);
        mBillTv = findViewById(R.id.wallet_bill_tv);
        mTotalMoneyTv = findViewById(R.id.wallet_total_money_tv);
        mAvailableMoneyTv = findViewById(R.id.wallet_available_tv);
        mRechargeBtn = findViewById(R.id.btn_recharge_iv);
        mWithdrawBtn = findViewById(R.id.btn_withdraw_iv);
        mModifyPwdLayout = findViewById(R.id.modify_pay_pwd_ll);
        mBindAlipayLayout = findViewById(R.id.bind_or_unbind_alipay_ll);
        mBindAlipayTv = findViewById(R.id.bind_or_unbind_alipay_tv);
        mCardManagementLayout = findViewById(R.id.card_management_ll);
        mInformationLayout = findViewById(R.id.wallet_information_ll);
        mCustomerTv = findViewById(R.id.wallet_customer_tv);
        mSupplyLayout = findViewById(R.id.supply_card_pic_ll);
        mSupplyStateTv = findViewById(R.id.card_supply_status_tv);
        mBackIv.setOnClickListener(this);
        mBillTv.setOnClickListener(this);
        mRechargeBtn.setOnClickListener(this);
        mWithdrawBtn.setOnClickListener(this);
        mModifyPwdLayout.setOnClickListener(this);
        mBindAlipayLayout.setOnClickListener(this);
        mCardManagementLayout.setOnClickListener(this);
        mInformationLayout.setOnClickListener(this);
        mCustomerTv.setOnClickListener(this);
        mSupplyLayout.setOnClickListener(this);
    }

    private void initData() {
        getSupplyState();
    }

    /**
     * Sets the row label and persists the flag on the UserInfo singleton; onClick reads that flag,
     * so the next tap offers the opposite action.
     */
    private void updateBindInfo(boolean isBind) {
        if (isBind) {
            mBindAlipayTv.setText("支付宝解绑");
        } else {
            mBindAlipayTv.setText("支付宝绑定");
        }
        UserInfo info = UserInfo.getInstance();
        info.setAlipayBind(isBind);
        info.storeUserInfo();
    }

    /**
     * The total shows the raw balance, and the second line formats the available and frozen
     * amounts into wallet_available, turned into strings with + "".
     */
    private void setData(BalanceInfo result) {
        mTotalMoneyTv.setText(result.balance + "");
        String available = getString(R.string.wallet_available, result.availableBalance + "",
                                    result.frozenBalance + "");
        mAvailableMoneyTv.setText(available);
    }

    private void getSupplyState() {
        new GetSupplyPicStateRequest(this).schedule(false, new RequestListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Only a result of 1 changes the label; any other value is stored without touching
                // the text. On failure mSupplyState stays as it was.
                if (result == 1) {
                    mSupplyStateTv.setText("已完成");
                }
                mSupplyState = result;

            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Recharge and withdrawal pass false to checkSetPayPwd and go on only when it returns
        // true, while the modify row passes true to always start the password flow.
        switch (v.getId()) {
            case R.id.wallet_bill_tv:
                gotoBillingPage();
                break;
            case R.id.btn_recharge_iv:
                if (checkSetPayPwd(false)) {
                    //已经设置过支付密码
                    gotoRechargePage();
                }
                break;
            case R.id.btn_withdraw_iv:
                if (checkSetPayPwd(false)) {
                    gotoWithdrawPage();
                }
                break;
            case R.id.card_management_ll:
                gotoCardManagePage();
                break;
            case R.id.wallet_information_ll:
                gotoRealNamePage();
                break;
            case R.id.modify_pay_pwd_ll:
                checkSetPayPwd(true);
                break;
            case R.id.wallet_back_iv:
                finish();
                break;
            case R.id.wallet_customer_tv:
                gotoCustomerPage();
                break;
            case R.id.bind_or_unbind_alipay_ll:
                // Reads the persisted flag that updateBindInfo keeps current after each successful
                // bind or unbind.
                if (UserInfo.getInstance().isAlipayBind()) {
                    showUnbindDialog();

                } else {
                    bindAlipay();
                }
                break;
            case R.id.supply_card_pic_ll:
                // Once the state is 1, whether from the server or from a successful upload result,
                // the row ignores taps.
                if (mSupplyState != 1) {
                    startActivityForResult(new Intent(this, UploadIdcardActivity.class), REQ_UPLOAD);
                }
                break;
        }
    }

    private void gotoCustomerPage() {
        Intent intent = new Intent(this, TUIC2CChatActivity.class);
        // Opens a chat of type 1 with the custom id stored on UserInfo as the peer.
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", UserInfo.getInstance().getCustomId());
        intent.putExtra("chatName", "客服公众号");
        startActivity(intent);
    }

    private void gotoBillingPage() {
        Intent intent = new Intent(this, BillingActivity.class);
        startActivity(intent);
    }

    private void gotoRechargePage() {
        Intent intent = new Intent(this, RechargeActivity.class);
        startActivity(intent);
    }

    /**
     * With isModify false and getSetPswd() equal to 1, it returns true at once and sends no
     * request. In every other case it schedules SetPayPwdRequest, passes a non-empty result string
     * to gotoWeb with backslashes removed, and returns false so the caller does not navigate. For
     * example, a recharge tap with getSetPswd() 0 shows a toast, starts the request, and returns
     * false.
     */
    private boolean checkSetPayPwd(boolean isModify) {
        if (!isModify) {
            if (UserInfo.getInstance().getSetPswd() == 1) {
                return true;
            } else {
                ToastUtil.toastShortMessage("请先设置支付密码");
            }
        }
        new SetPayPwdRequest(this).schedule(true, new RequestListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    gotoWeb(result.replace("\\", ""));
                }
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastShortMessage(e.getMessage());
            }
        });
        return false;
    }

    private void gotoWithdrawPage() {
        Intent intent = new Intent(this, WithdrawalActivity.class);
        // If the balance has not loaded yet, the withdrawal screen is started without the
        // availableBalance extra.
        if (mInfo != null) {
            intent.putExtra("availableBalance", mInfo.availableBalance);
        }
        startActivity(intent);
    }


    private void gotoRealNamePage() {
        Intent intent;
        if (UserInfo.getInstance().getAuthentication() == 1) {
            intent = new Intent(this, RealNameAuthedActivity.class);

        } else {
            intent = new Intent(this, RealNameAuthActivity.class);
        }
        startActivity(intent);
    }

    private void gotoResetPwdPage() {
        Intent intent = new Intent(this, ResetPayPwdActivity.class);
        startActivity(intent);
    }

    private void gotoCardManagePage() {
        Intent intent = new Intent(this, CardManageActivity.class);
        startActivity(intent);
    }

    private void bindAlipay() {
        final String appId = "YOUR_ALIPAY_APP_ID";
        String targetId = "JingChat";
        // The state parameter carries targetId encoded as Base64 and is appended to the auth URL
        // below.
        String state = Base64.encodeToString(targetId.getBytes(), Base64.DEFAULT);
        String infoStr = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=" + state;
        final Map<String, String> payParams = new HashMap<>();
        payParams.put("url", infoStr);
        OpenAuthTask task = new OpenAuthTask(this);
        // The outcome arrives later in the callback field, not as a return value.
        task.execute("jingchat", OpenAuthTask.BizType.AccountAuth, payParams, callback, true);
    }

    private void showUnbindDialog() {
        DialogUtil.showCommonDoubleDialog(this, "是否解绑支付宝", "", getString(com.mengyuqianfang.jingbao.R.string.btn_cancel),
                getString(com.mengyuqianfang.jingbao.R.string.btn_ok), new DialogUtil.IDialogListener() {
                    @Override
                    public void onRightClick(String content) {
                        unBindAlipay();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
    }

    private void unBindAlipay() {
        new AlipayUnbindRequest(this).schedule(false, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // Any success response marks Alipay unbound; the Boolean value itself is not
                // checked.
                updateBindInfo(false);
                ToastUtil.toastLongMessage("支付宝解绑成功");
            }

            @Override
            public void onFailed(Throwable e) {
                ToastUtil.toastLongMessage(e.getMessage());

            }
        });

    }

    private OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            // Only result code 9000 continues. Every other code is dropped without a toast. The
            // bound state is saved only after the server accepts the auth_code.
            if (resultCode == 9000) {
                String authCode = bundle.getString("auth_code");
                DemoLog.d(TAG, "auth_code received");
                new AlipayBindRequest(MyWalletActivity.this, authCode).schedule(false, new RequestListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        updateBindInfo(true);
                        ToastUtil.toastLongMessage("支付宝绑定成功");

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        ToastUtil.toastLongMessage("支付宝绑定失败：" + e.getMessage());
                    }
                });
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed upload leaves the state unchanged. A success sets the local state
        // directly without asking the server again.
        if (requestCode == REQ_UPLOAD && resultCode == RESULT_OK) {
            mSupplyState = 1;
            mSupplyStateTv.setText("已完成");

        }
    }


}
