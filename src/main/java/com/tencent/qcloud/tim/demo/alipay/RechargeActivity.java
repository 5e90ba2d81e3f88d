/*
 * Collects a top-up amount and a payment method, creates an order on the server, and sends the
 * user to the page the server returns. On creation it fetches the user's cards: the first one
 * fills the card row, and the row is hidden when none load. Clicks on the method rows set mType
 * and move the check mark. doIncharge validates the amount, attaches the selected card's linkId
 * when mType is 0, and schedules OrderRechargeRequest with mListener. Card management and add-card
 * screens report back through onActivityResult to replace or reload the card. doAlipay runs the
 * Alipay SDK on a worker thread and hands its result back to mHandler.
 */
package com.tencent.qcloud.tim.demo.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.AddCardActivity;
import com.tencent.qcloud.tim.demo.profile.CardInfo;
import com.tencent.qcloud.tim.demo.profile.CardManageActivity;
import com.tencent.qcloud.tim.demo.profile.GetCardListRequest;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;
import com.tencent.qcloud.tuikit.timcommon.component.NoDoubleClickListener;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.timcommon.web.WebActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = "RechargeActivity";

    /**
     * Request codes tell onActivityResult which child screen returned: REQ_CARD_MANAGE is card
     * management and REQ_ADD_CARD is adding a card.
     */
    private static final int REQ_CARD_MANAGE = 111;
    private static final int REQ_ADD_CARD = 112;
    private static final int SDK_PAY_FLAG = 1;
    // Receives the Alipay SDK result posted from the worker thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                Map result = (Map) msg.obj;
                // Only the exact string "9000" in resultStatus shows success; a null map, a
                // missing key or any other status shows the failure toast.
                if (result != null && "9000".equals(result.get("resultStatus"))){
                    ToastUtil.toastLongMessage("充值成功");
                } else {
                    ToastUtil.toastLongMessage("充值失败");
                }
            }
        }
    };

    private TitleBarLayout mTitleBarLayout;
    private EditText mAmountEt;
    private TextView mInchargeBtn;
    private ImageView mAlipayCheckIv;
    private ImageView mWxCheckIv;
    private ImageView mCardCheckIv;
    private TextView mCardTv;
    private TextView mSwitchTv;
    private View mAddLayout;
    private TextView mCustomerTv;
    private CardInfo mInfo;
    private View mPayTypeAliLayout;
    private View mPayTypeWxLayout;
    private View mPayTypeCardLayout;
    private TextView mPayProtocolTv;
    private ProgressBar mProgressBar;
    /**
     * Selected method: 1 is the Alipay row, 2 the Wx row, 0 the card. It starts at 1, so an
     * untouched screen pays with Alipay.
     */
    private int mType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActivity has to finish first because initData and the card load use the views it
        // looks up.
        initActivity();
        initData();
    }

    private void initActivity(){
        setContentView(R.layout.activity_recharge);
        mTitleBarLayout = findViewById(R.id.incharge_title_bar);
        mAmountEt = findViewById(R.id.incharge_amount_et);
        mInchargeBtn = findViewById(R.id.incharge_btn_tv);
        mPayProtocolTv = findViewById(R.id.pay_protocol_tv);
        mPayTypeAliLayout = findViewById(R.id.incharge_pay_type_alipay_ll);
        mAlipayCheckIv = findViewById(R.id.incharge_alipay_select_iv);
        mPayTypeWxLayout = findViewById(R.id.incharge_pay_type_wx_ll);
        mWxCheckIv = findViewById(R.id.incharge_wx_select_iv);
        mPayTypeCardLayout = findViewById(R.id.incharge_pay_type_card_ll);
        mCardCheckIv = findViewById(R.id.incharge_card_select_iv);
        mCardTv = findViewById(R.id.incharge_card_tv);
        mAddLayout = findViewById(R.id.incharge_add_card_ll);
        mSwitchTv = findViewById(R.id.incharge_card_switch_tv);
        mCustomerTv = findViewById(R.id.incharge_customer_tv);
        mProgressBar = findViewById(R.id.incharge_loading);

        mInchargeBtn.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                doIncharge();
            }
        });
        mPayProtocolTv.setOnClickListener(this);
        mPayTypeAliLayout.setOnClickListener(this);
        mPayTypeWxLayout.setOnClickListener(this);
        mPayTypeCardLayout.setOnClickListener(this);
        mAddLayout.setOnClickListener(this);
        mCardCheckIv.setOnClickListener(this);
        mSwitchTv.setOnClickListener(this);
        mCustomerTv.setOnClickListener(this);
    }

    private void initData(){
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("充值", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);

        loadCardData();
    }

    private void loadCardData(){
        // With a non-empty list, the first card becomes the default. An empty list or a failed
        // request hides the whole card row, so paying by card is offered only when a card exists.
        new GetCardListRequest(this).schedule(false, new RequestListener<List<CardInfo>>() {
            @Override
            public void onSuccess(List<CardInfo> result) {
                if (result != null && result.size() > 0){
                    setCardInfo(result.get(0));
                } else {
                    mPayTypeCardLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                mPayTypeCardLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBarLayout.getLeftGroup()){
            finish();
        } else if (v == mPayProtocolTv){
            gotoPayProtocol();
        } else if (v == mPayTypeAliLayout){
            // Each branch changes the icon and mType only when the method really changes, so a
            // repeated tap does nothing.
            if (mType != 1){
                changeSelect(mAlipayCheckIv);
                mType = 1;
            }
        } else if (v == mPayTypeWxLayout){
            if (mType != 2){
                changeSelect(mWxCheckIv);
                mType = 2;
            }
        } else if (v == mCardCheckIv || v == mPayTypeCardLayout){
            if (mType != 0){
                changeSelect(mCardCheckIv);
                mType = 0;
            }
        } else if (v == mSwitchTv){
            gotoCardManagePage();
        } else if (v == mCustomerTv){
            gotoCustomerPage();
        } else if (v == mAddLayout){
            gotoAddPage();
        }
    }

    private void gotoAddPage() {
        Intent intent = new Intent(this, AddCardActivity.class);
        startActivityForResult(intent, REQ_ADD_CARD);
    }

    /**
     * All three icons are reset before one is checked, so exactly one method shows as selected at
     * any time.
     */
    private void changeSelect(ImageView iv){
        mAlipayCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mWxCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mCardCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        iv.setImageResource(R.drawable.ic_pay_select_checked);
    }

    private void gotoPayProtocol() {
        Intent webintent = new Intent(this, WebActivity.class);
        webintent.putExtra("url", "https://www.pay-app.example/payProtocol.html");
        startActivity(webintent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set just before the order is scheduled and cleared in both listener callbacks, so a second
     * tap while a request is running is ignored.
     */
    private boolean mIsLoading = false;
    private void doIncharge(){
        if (mIsLoading){
            return;
        }
        String amountStr = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(amountStr)){
            ToastUtil.toastLongMessage("请输入充值金额");
            return;
        }
        double amount = 0;
        // Text that won't parse leaves amount at 0 and gets the same format message as zero or
        // negatives; for example "abc" and "-5" are rejected and "12.5" goes through.
        try {
            amount = Double.valueOf(amountStr);
        } catch (Exception ignored){}
        if (amount <= 0){
            ToastUtil.toastLongMessage("输入格式不正确");
            return;
        }
        // Only card payments send a linkId; Alipay and Wx send an empty string.
        String linkId = "";
        if (mType == 0){
            linkId = mInfo.linkId;
        }

        mProgressBar.setVisibility(View.VISIBLE);
        mIsLoading = true;
        new OrderRechargeRequest(this, amount, linkId, mType).schedule(true, mListener);
    }

    private RequestListener<OrderInfo> mListener = new RequestListener<OrderInfo>() {
        @Override
        public void onSuccess(OrderInfo result) {
            mProgressBar.setVisibility(View.GONE);
            mIsLoading = false;
            // An empty pageUrl counts as failure and the user stays here. Otherwise Alipay (1) and
            // Wx (2) open the URL through ACTION_VIEW in whatever app handles it, while card
            // payments load it in the in-app WebActivity, and the screen closes either way.
            if (result != null && !TextUtils.isEmpty(result.pageUrl)) {
                if (mType == 1 || mType == 2) {
                    Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.pageUrl));
                    startActivity(webintent);
                } else {
                    Intent webintent = new Intent(RechargeActivity.this, WebActivity.class);
                    webintent.putExtra("url", result.pageUrl);
                    startActivity(webintent);
                }
                finish();
            } else {
                ToastUtil.toastShortMessage("充值失败");
            }
        }

        @Override
        public void onFailed(Throwable e) {
            mProgressBar.setVisibility(View.GONE);
            mIsLoading = false;
            // The server or network error text is shown directly, with no fixed fallback message.
            ToastUtil.toastLongMessage(e.getMessage());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. Card management returns the chosen card in
        // "card_info", and after adding a card the list is fetched again, so the first card
        // becomes the default once more.
        if (resultCode == RESULT_OK){
            if (requestCode == REQ_CARD_MANAGE){
                CardInfo info = (CardInfo)data.getSerializableExtra("card_info");
                setCardInfo(info);
            } else if (requestCode == REQ_ADD_CARD){
                loadCardData();
            }
        }

    }

    private void setCardInfo(CardInfo info){
        if (info != null){
            // Shows the bank name and the last four characters of the account number in full-width
            // parentheses; for example an account ending "12345678" shows "（5678）".
            mCardTv.setText(info.bankName+"（"+info.bankAccountNo.substring(info.bankAccountNo.length()-4)+"）");
            mInfo = info;
        }
        // The card row is made visible even when info is null; in that case the earlier card and
        // label stay in place.
        mPayTypeCardLayout.setVisibility(View.VISIBLE);
    }

    private void gotoCustomerPage(){
        Intent intent = new Intent(this, TUIC2CChatActivity.class);
        // The chat opens with the customer-service id held by the UserInfo singleton and a fixed
        // display name.
        intent.putExtra("chatType", 1);
        intent.putExtra("chatId", UserInfo.getInstance().getCustomId());
        intent.putExtra("chatName", "客服公众号");
        startActivity(intent);
    }

    private void gotoCardManagePage() {
        Intent intent = new Intent(this, CardManageActivity.class);
        // The "from" extra set to 1 is paired with startActivityForResult, and the card comes back
        // through REQ_CARD_MANAGE.
        intent.putExtra("from", 1);
        startActivityForResult(intent, REQ_CARD_MANAGE);
    }

    private void doAlipay(final OrderInfo orderInfo){
        // An order without bills fails right away, before the SDK is called.
        if (TextUtils.isEmpty(orderInfo.bills)){
            ToastUtil.toastLongMessage("充值失败");
            return;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // payV2 blocks until the payment flow ends, which is why it runs inside
                // ThreadUtils.execute instead of on the main thread.
                Map<String, String> result = alipay.payV2(orderInfo.bills, true);
                Log.d(TAG, result.toString());

                // The result map is sent to mHandler tagged with SDK_PAY_FLAG, so the toast is
                // shown on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }
}
