/*
 * Checkout screen that charges for a goods item: it shows price times quantity from the launching
 * intent, lets the user pick one of five payment types, and submits a PayRequest. The chosen type
 * lives in mType, which the click handler writes and the shared mListener reads when the response
 * arrives, so the response is routed by whatever type is selected at that moment. Alipay orders go
 * through the Alipay SDK on a worker thread and report back through mHandler; other types either
 * toast, open pageUrl, or fail. Bound cards are loaded on start and refreshed from the card pages
 * via onActivityResult.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.profile.AddCardActivity;
import com.tencent.qcloud.tim.demo.profile.CardInfo;
import com.tencent.qcloud.tim.demo.profile.CardManageActivity;
import com.tencent.qcloud.tim.demo.profile.GetCardListRequest;
import com.tencent.qcloud.tim.demo.profile.GoodsInfo;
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

public class PayActivity extends BaseLightActivity implements View.OnClickListener {

    private static final String TAG = PayActivity.class.getSimpleName();

    /**
     * Request codes that let onActivityResult tell the card-management result (a picked card) from
     * the add-card result (reload the list).
     */
    private static final int REQ_CARD_MANAGE = 111;
    private static final int REQ_ADD_CARD = 112;

    private TitleBarLayout mTitleBarLayout;
    private TextView mAmountEt;
    private TextView mInchargeBtn;
    private TextView mPayProtocolTv;
    private View mPayTypeAliLayout;
    private LinearLayout mPayTypePurseLayout;
    private LinearLayout mPayTypeUnionpayLayout;
    private ImageView mAlipayCheckIv;
    private View mPayTypeWxLayout;
    private ImageView mWxCheckIv;
    private ImageView mCardCheckIv;
    private ImageView mPurseCheckIv;
    private ImageView mUnionpayCheckIv;
    private View mPayTypeCardLayout;
    private TextView mCardTv;
    private View mAddLayout;
    private TextView mSwitchTv;
    private TextView mCustomerTv;
    private ProgressBar mProgressBar;

    /**
     * Selected payment type sent as the request's type: 0 card, 1 Alipay row, 2 wx row, 3 purse, 4
     * unionpay. It starts at 1, so the Alipay row is the selection until another row is tapped.
     */
    private int mType = 1;
    /**
     * Card last passed to setCardInfo; its linkId is sent only when mType is 0.
     */
    private CardInfo mInfo;

    /**
     * Set while a PayRequest is in flight and cleared in both listener callbacks; doIncharge
     * refuses to start another request meanwhile.
     */
    private boolean mIsLoading = false;
    private GoodsInfo goodsInfo;
    private int quantity;
    private int price;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        initData();
    }

    private void initActivity() {
        setContentView(R.layout.activity_pay);
        goodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods_info");
        // Quantity comes from the "amount" extra and defaults to 1; goodsInfo must be present,
        // since its price, title and id are read later.
        quantity = getIntent().getIntExtra("amount", 1);
        mTitleBarLayout = findViewById(R.id.incharge_title_bar);

        mAmountEt = findViewById(R.id.incharge_amount_et);
        // The amount field is prefilled with unit price times quantity, e.g. price 30 and quantity
        // 2 shows 60. doIncharge parses this text back, so it is the amount actually sent.
        mAmountEt.setText(goodsInfo.price*quantity+"");

        mInchargeBtn = findViewById(R.id.incharge_btn_tv);
        mPayProtocolTv = findViewById(R.id.pay_protocol_tv);

        mPayTypeAliLayout = findViewById(R.id.incharge_pay_type_alipay_ll);
        mPayTypePurseLayout = findViewById(R.id.incharge_pay_type_purse_ll);
        mPayTypeUnionpayLayout = findViewById(R.id.incharge_pay_type_unionpay_ll);
        mAlipayCheckIv = findViewById(R.id.incharge_alipay_select_iv);

        mPayTypeWxLayout = findViewById(R.id.incharge_pay_type_wx_ll);
        mWxCheckIv = findViewById(R.id.incharge_wx_select_iv);
        mPurseCheckIv = findViewById(R.id.incharge_purse_select_iv);
        mUnionpayCheckIv = findViewById(R.id.incharge_unionpay_select_iv);

        mPayTypeCardLayout = findViewById(R.id.incharge_pay_type_card_ll);
        mCardCheckIv = findViewById(R.id.incharge_card_select_iv);
        mCardTv = findViewById(R.id.incharge_card_tv);

        mAddLayout = findViewById(R.id.incharge_add_card_ll);
        mSwitchTv = findViewById(R.id.incharge_card_switch_tv);
        mCustomerTv = findViewById(R.id.incharge_customer_tv);
        mProgressBar = findViewById(R.id.incharge_loading);

        // The pay button goes through NoDoubleClickListener with a 2000 interval, in addition to
        // the mIsLoading check inside doIncharge.
        mInchargeBtn.setOnClickListener(new NoDoubleClickListener(2000) {
            @Override
            public void onNoDoubleClick(View v) {
                doIncharge();
            }
        });

        mPayProtocolTv.setOnClickListener(this);

        mPayTypeAliLayout.setOnClickListener(this);
        mPayTypePurseLayout.setOnClickListener(this);
        mPayTypeUnionpayLayout.setOnClickListener(this);

        mPayTypeWxLayout.setOnClickListener(this);
        mPayTypeCardLayout.setOnClickListener(this);
        mAddLayout.setOnClickListener(this);
        // Type 0 is chosen by tapping the card's check icon, which is the view onClick matches for
        // the card.
        mCardCheckIv.setOnClickListener(this);
        mSwitchTv.setOnClickListener(this);
        mCustomerTv.setOnClickListener(this);
    }

    private void initData() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("支付", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
        // 加载已绑定的卡
        loadCardData();
    }

    /**
     * The first card of the returned list becomes the current card and the card row is shown. A
     * null or empty list, or a failed request, hides the row instead.
     */
    private void loadCardData() {
        new GetCardListRequest(this).schedule(false,
                new RequestListener<List<CardInfo>>() {
                    @Override
                    public void onSuccess(List<CardInfo> data) {
                        if (data != null && data.size() > 0) {
                            setCardInfo(data.get(0));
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
        // Views are compared by identity. Each pay-type branch updates the icons and mType only
        // when the type actually changes, so a repeated tap does nothing.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mPayProtocolTv) {
            gotoPayProtocol();
        } else if (v == mPayTypeAliLayout) {
            if (mType != 1) {
                changeSelect(mAlipayCheckIv);
                mType = 1;
            }
        } else if (v == mPayTypeWxLayout) {
            if (mType != 2) {
                changeSelect(mWxCheckIv);
                mType = 2;
            }
        } else if (v == mCardCheckIv) {
            if (mType != 0) {
                changeSelect(mCardCheckIv);
                mType = 0;
            }
        } else if (v == mPayTypePurseLayout) {
            if (mType != 3) {
                changeSelect(mPurseCheckIv);
                mType = 3;
            }
        } else if (v == mPayTypeUnionpayLayout) {
            if (mType != 4) {
                changeSelect(mUnionpayCheckIv);
                mType = 4;
            }
        } else if (v == mSwitchTv) {
            gotoCardManagePage();
        } else if (v == mCustomerTv) {
            gotoCustomerPage();
        } else if (v == mAddLayout) {
            gotoAddPage();
        }
    }

    private void gotoAddPage() {
        Intent intent = new Intent(this, AddCardActivity.class);
        startActivityForResult(intent, REQ_ADD_CARD);
    }

    /**
     * All five check icons are reset to the default image before the given one is marked, so
     * exactly one appears checked whatever was selected before.
     */
    private void changeSelect(ImageView checkView) {
        mAlipayCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mWxCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mCardCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mPurseCheckIv.setImageResource(R.drawable.ic_pay_select_default);
        mUnionpayCheckIv.setImageResource(R.drawable.ic_pay_select_default);

        checkView.setImageResource(R.drawable.ic_pay_select_checked);
    }

    private void gotoPayProtocol() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://www.shop.example/payProtocol.html");
        startActivity(intent);
    }

    private void gotoCardManagePage() {
        Intent intent = new Intent(this, CardManageActivity.class);
        intent.putExtra("from", 1);
        // Launched for a result so that the card chosen there comes back through onActivityResult
        // under REQ_CARD_MANAGE.
        startActivityForResult(intent, REQ_CARD_MANAGE);
    }

    /**
     * Shared by every PayRequest. Both callbacks first hide the progress bar and clear mIsLoading,
     * so the pay button works again whatever the outcome.
     */
    private RequestListener<OrderInfo> mListener = new RequestListener<OrderInfo>() {
        @Override
        public void onSuccess(OrderInfo data) {
            mProgressBar.setVisibility(View.GONE);
            mIsLoading = false;
            // Purse (3) is treated as paid straight from the response, and Alipay (1) hands the
            // order string to the SDK. Every other type needs a non-empty pageUrl.
            if (mType == 3) {
                ToastUtil.toastShortMessage("支付成功");
            } else if (mType == 1){
                doAlipay(data);
            } else {
                if (data != null && !TextUtils.isEmpty(data.pageUrl)) {
                    // Within this branch mType is 0, 2 or 4: type 2 opens pageUrl through an
                    // ACTION_VIEW intent, while 0 and 4 open it through gotoWeb. The activity then
                    // finishes.
                    if (mType == 1 || mType == 2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.pageUrl)));
                    } else {
                        gotoWeb(data.pageUrl);
                    }
                    finish();
                } else {
                    ToastUtil.toastShortMessage("充值失败");
                }
            }
        }

        @Override
        public void onFailed(Throwable e) {
            mProgressBar.setVisibility(View.GONE);
            mIsLoading = false;
            // The exception's message is shown as-is in a long toast.
            ToastUtil.toastLongMessage(e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doIncharge() {
        // Taps are ignored while a request is pending.
        if (mIsLoading) {
            return;
        }

        String amountStr = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.toastLongMessage("请输入充值金额");
            return;
        }

        // A parse failure is swallowed and leaves amount at 0. Text such as "abc" therefore falls
        // into the format error below, as do "0" and "-5", while "12.5" passes as 12.5.
        double amount = 0;
        try {
            amount = Double.valueOf(amountStr);
        } catch (Exception e) {
        }

        if (amount <= 0) {
            ToastUtil.toastLongMessage("输入格式不正确");
            return;
        }

        // Only the card type sends a linkId, taken from the card stored by setCardInfo; other
        // types send an empty string.
        String linkId = (mType == 0) ? mInfo.linkId : "";
        mProgressBar.setVisibility(View.VISIBLE);
        // The loading state is set before scheduling so that mListener can clear it on either
        // outcome.
        mIsLoading = true;
        new PayRequest(PayActivity.this, amount, linkId, mType,goodsInfo.title,1,goodsInfo.id)
                .schedule(true, mListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. A card picked in card management is shown directly; after
        // a card is added, the whole list is reloaded and its first entry is shown.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CARD_MANAGE) {
                CardInfo cardInfo = (CardInfo) data.getSerializableExtra("card_info");
                setCardInfo(cardInfo);
            } else if (requestCode == REQ_ADD_CARD) {
                loadCardData();
            }
        }
    }

    private void setCardInfo(CardInfo cardInfo) {
        if (cardInfo != null) {
            // The label is the bank name plus the last four characters of the account number in
            // full-width brackets, e.g. an account ending in 7890 shows "（7890）". The card row is
            // made visible even when cardInfo is null, and the previous mInfo is then kept.
            mCardTv.setText(cardInfo.bankName + "（" + cardInfo.bankAccountNo.substring(cardInfo.bankAccountNo.length() - 4) + "）");
            mInfo = cardInfo;
        }
        mPayTypeCardLayout.setVisibility(View.VISIBLE);
    }

    private void gotoCustomerPage() {
        Intent intent = new Intent(this, TUIC2CChatActivity.class);
        intent.putExtra("chatType", 1);
        // Opens a chat whose id comes from UserInfo.getCustomId(), under a fixed display name.
        intent.putExtra("chatId", UserInfo.getInstance().getCustomId());
        intent.putExtra("chatName", "客服公众号");
        startActivity(intent);
    }

    /**
     * Tags the message that carries the Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built without a Looper argument, the handler binds to the thread that creates the activity,
     * so the result toast runs there and not on the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null map, or any resultStatus other than the success code, is reported as a failed
            // recharge.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // resultStatus 为 9000 表示支付成功
                    if (result != null && "9000".equals(result.get("resultStatus"))) {
                        ToastUtil.toastLongMessage("充值成功");
                    } else {
                        ToastUtil.toastLongMessage("充值失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void doAlipay(OrderInfo orderInfo) {
        // An empty bills string leaves nothing to hand to the SDK, so the recharge is reported as
        // failed without starting payment.
        if (TextUtils.isEmpty(orderInfo.bills)) {
            ToastUtil.toastLongMessage("充值失败");
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on a ThreadUtils worker and posts
        // its result back through mHandler instead of touching the UI directly.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo.bills, true);
                Log.d(TAG, result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }
}
