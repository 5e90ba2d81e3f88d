/*
 * Shows the details of one money transfer and lets the receiving side either accept it or send it
 * back. onCreate wires the views and title bar, then initData reads the transfer code, direction
 * flag and last known state from the launching Intent and asks the server for the detail. The
 * returned TransferDetailInfo is kept in mInfo, and setView redraws the status text, icon, amount,
 * timestamps and which actions are visible from it. Accepting first fetches a token and then sends
 * the confirmation, while refunding sends its request directly. Each success updates mInfo
 * locally, redraws, and sets an OK result carrying the new state for the calling screen.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.TransferDetailInfo;
import com.tencent.qcloud.tim.demo.profile.GetTransferTokenRequest;
import com.tencent.qcloud.tim.demo.profile.MyWalletActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;

public class TransferDetailActivity extends BaseLightActivity implements View.OnClickListener {
    private static final String TAG = "TransferDetailActivity";

    /**
     * Pattern passed to DateTimeUtil for both the send time and the deal time, with Chinese year,
     * month and day markers between the fields.
     */
    private static final String DATE_FORMAT = "yyyy年MM月dd日 HH:mm:ss";

    private TitleBarLayout mTitleBarLayout;

    private ImageView mStatusIv;
    private TextView mInfoTv;
    private TextView mAmountTv;
    private View mReturnLayout;
    private TextView mSendTimeTv;
    private View mDealTimeLayout;
    private TextView mDealTimeTitleTv;
    private TextView mDealTimeTv;
    private TextView mReturnTv;
    private TextView mWalletTv;
    private TextView mReceiveBtnTv;

    private TransferDetailInfo mInfo;
    /**
     * Read from the "isSelf" extra, defaulting to true when the extra is absent, and used by
     * setView to choose between the sender's and the receiver's wording and actions.
     */
    private boolean mIsSelf;  // true:我的转账  false:我的收款
    /**
     * Identifies the transfer in the detail, confirm and refund requests; it is null if the
     * launching Intent carried no "transferCode".
     */
    private String mTransferCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transfer_detail);

        initView();
        initActionBar();
        initData();
    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.transfer_detail_title_bar);
        mStatusIv = findViewById(R.id.transfer_detail_status_iv);
        mInfoTv = findViewById(R.id.transfer_detail_info_tv);
        mAmountTv = findViewById(R.id.transfer_detail_amount_tv);
        mReturnLayout = findViewById(R.id.transfer_detail_return_ll);
        mReturnTv = findViewById(R.id.transfer_detail_return_tv);
        mWalletTv = findViewById(R.id.transfer_detail_wallet_tv);
        mSendTimeTv = findViewById(R.id.transfer_detail_send_time_tv);
        mDealTimeLayout = findViewById(R.id.transfer_detail_deal_time_layout);
        mDealTimeTitleTv = findViewById(R.id.transfer_detail_deal_time_title_tv);
        mDealTimeTv = findViewById(R.id.transfer_detail_deal_time_tv);
        mReceiveBtnTv = findViewById(R.id.transfer_detail_receive_btn_tv);

        mReturnTv.setOnClickListener(this);
        mReceiveBtnTv.setOnClickListener(this);
        mWalletTv.setOnClickListener(this);
    }

    private void initActionBar() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.setTitle("转账详情", ITitleBarLayout.Position.MIDDLE);
        mTitleBarLayout.setOnLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // initActionBar registered this activity as the title bar's left click listener, so the
        // back action is recognised by comparing the clicked view with the left group.
        if (v == mTitleBarLayout.getLeftGroup()) {
            finish();
        } else if (v == mReturnTv) {
            doRefund();
        } else if (v == mReceiveBtnTv) {
            getTransferToken();
        } else if (v == mWalletTv) {
            gotoWalletPage();
        }
    }

    private void gotoWalletPage() {
        startActivity(new Intent(this, MyWalletActivity.class));
    }

    private void initData() {
        mTransferCode = getIntent().getStringExtra("transferCode");
        mIsSelf = getIntent().getBooleanExtra("isSelf", true);

        // Defaults to STATUS_PENDING and is used only to tell whether the server's state differs
        // from what the caller last showed.
        final int state = getIntent().getIntExtra("state", CustomTransferMessage.STATUS_PENDING);

        // mInfo is still null at this point, so this call returns at once and the layout keeps its
        // initial content until the request answers.
        setView();

        new GetTransferDetailRequest(this, mTransferCode).schedule(true, new RequestListener<TransferDetailInfo>() {
            @Override
            public void onSuccess(TransferDetailInfo detailInfo) {
                mInfo = detailInfo;
                // An Activity's result stays RESULT_CANCELED unless set, so the caller only
                // receives RESULT_OK and a new "state" when the server reports a different value.
                if (state != mInfo.state) {// 状态有改变，传给上级页面
                    Intent intent = new Intent();
                    intent.putExtra("state", mInfo.state);
                    setResult(RESULT_OK, intent);
                }
                setView();
            }

            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Does nothing until mInfo is loaded. It first hides the wallet link, the return area and the
     * receive button, and only the receiver-side branches turn any of them back on. For example,
     * with mIsSelf false and STATUS_PENDING it shows "待你收款", the pending icon, and both the return
     * area and the receive button.
     */
    private void setView() {
        if (null == mInfo) {
            return;
        }

        String infoString = "";
        String dealTimeTitle = "";
        int statusIcon = 0;
        //处理状态
        mWalletTv.setVisibility(View.GONE);
        mReturnLayout.setVisibility(View.GONE);
        mReceiveBtnTv.setVisibility(View.GONE);
        if (mIsSelf) {
            if (CustomTransferMessage.STATUS_PENDING == mInfo.state) {// 待对方收款
                infoString = "待对方收款";
                statusIcon = R.drawable.ic_transfer_detail_pending;
            } else if (CustomTransferMessage.STATUS_RECEIVED == mInfo.state) {// 对方已收款
                infoString = "对方已收款";
                statusIcon = R.drawable.ic_transfer_detail_received;
            } else if (CustomTransferMessage.STATUS_EXPIRED == mInfo.state) {// 对方过期未收款，已退还
                infoString = "对方过期未收款，已退还";
                statusIcon = R.drawable.ic_transfer_detail_return;
                mWalletTv.setVisibility(View.GONE);
            } else if (CustomTransferMessage.STATUS_RETURNED == mInfo.state) {// 对方已退还
                infoString = "对方已退还";
                statusIcon = R.drawable.ic_transfer_detail_return;
                mWalletTv.setVisibility(View.GONE);
            }
        } else {
            if (CustomTransferMessage.STATUS_PENDING == mInfo.state) {// 待你收款
                infoString = "待你收款";
                statusIcon = R.drawable.ic_transfer_detail_pending;
                mWalletTv.setVisibility(View.GONE);
                mReturnLayout.setVisibility(View.VISIBLE);
                mReceiveBtnTv.setVisibility(View.VISIBLE);
            } else if (CustomTransferMessage.STATUS_RECEIVED == mInfo.state) {// 你已收款，资金已存入口袋
                infoString = "你已收款，资金已存入口袋";
                statusIcon = R.drawable.ic_transfer_detail_received;
                mWalletTv.setVisibility(View.VISIBLE);
            } else if (CustomTransferMessage.STATUS_EXPIRED == mInfo.state) {// 你过期未收款，已退还
                infoString = "你过期未收款，已退还";
                statusIcon = R.drawable.ic_transfer_detail_return;
            } else if (CustomTransferMessage.STATUS_RETURNED == mInfo.state) {// 你已退还
                infoString = "你已退还";
                statusIcon = R.drawable.ic_transfer_detail_return;
            }
        }

        // statusIcon stays 0 when the state matches none of the four constants, and the image then
        // keeps whatever it showed before.
        if (statusIcon > 0) {
            mStatusIv.setImageResource(statusIcon);
        }
        mInfoTv.setText(infoString);
        // Concatenating with an empty string turns the amount into text with no currency or
        // decimal formatting.
        mAmountTv.setText(mInfo.amount + "");

        // A zero or negative creation time leaves the send time text unchanged rather than showing
        // a formatted value.
        if (mInfo.createDate > 0) {
            mSendTimeTv.setText(DateTimeUtil.getStringFromDate(DATE_FORMAT, mInfo.createDate));
        }

        // The deal time row is filled and shown only for a positive dealDate with a received,
        // returned or expired state. For a pending state the title stays empty and the row is not
        // touched.
        if (mInfo.dealDate > 0) {
            if (CustomTransferMessage.STATUS_RECEIVED == mInfo.state) {
                dealTimeTitle = "收款时间";
            } else if (CustomTransferMessage.STATUS_RETURNED == mInfo.state || CustomTransferMessage.STATUS_EXPIRED == mInfo.state) {
                dealTimeTitle = "退款时间";
            }
            if (!TextUtils.isEmpty(dealTimeTitle)) {
                mDealTimeTitleTv.setText(dealTimeTitle);
                mDealTimeTv.setText(DateTimeUtil.getStringFromDate(DATE_FORMAT, mInfo.dealDate));
                mDealTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getTransferToken() {
        // The token must be obtained before the confirmation can be sent. On success it is handed
        // to doReceive, and on failure the error message is shown as a long toast.
        new GetTransferTokenRequest(this, 1).schedule(false, new RequestListener<String>() {
            @Override
            public void onSuccess(String token) {
                doReceive(token);
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtil.toastLongMessage(throwable.getMessage());
            }
        });
    }

    // 确认收款
    private void doReceive(String token) {
        // After a successful confirmation the state and deal time are set locally, with the time
        // taken from the device clock in milliseconds, rather than fetched again. setView then
        // re-runs, and the result is set so the caller sees the transfer as received.
        new TransferConfirmRequest(this, mTransferCode, token).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mInfo.state = CustomTransferMessage.STATUS_RECEIVED;
                mInfo.dealDate = System.currentTimeMillis();
                setView();

                Intent intent = new Intent();
                intent.putExtra("state", mInfo.state);
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtil.toastLongMessage(t.getMessage());
            }
        });
    }

    // 确认退款
    private void doRefund() {
        // Mirrors doReceive, but needs no token and marks the transfer as returned, so setView
        // shows the refund time title and the caller receives STATUS_RETURNED.
        new TransferRefundRequest(this, mTransferCode).schedule(true, new RequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                mInfo.state = CustomTransferMessage.STATUS_RETURNED;
                mInfo.dealDate = System.currentTimeMillis();
                setView();

                Intent intent = new Intent();
                intent.putExtra("state", mInfo.state);
                setResult(RESULT_OK, intent);
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtil.toastLongMessage(t.getMessage());
            }
        });
    }
}
