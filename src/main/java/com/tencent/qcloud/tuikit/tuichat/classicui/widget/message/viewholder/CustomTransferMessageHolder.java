/*
 * Binds a transfer message to a chat bubble that shows the amount, a status line, an icon and a
 * background chosen by status and by whether the current user sent it. Binding copies the parsed
 * payload into holder fields, draws at once, then asks the server for the current status; a tap
 * opens a detail screen whose result may also carry a new status. Either source of a changed
 * status redraws the bubble and writes the status back into the stored message through modifyMsg,
 * which needs a parsed payload to do so.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.server.okhttp.RequestListener;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomTransferMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomTransferMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.transfer.GetTransferDetailRequest;

public class CustomTransferMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomTransferMessageHolder.class.getSimpleName();

    private View mLeftLayout;
    private TextView mLeftAmountTv;
    private TextView mLeftInfoTv;
    private View mRightLayout;
    private TextView mRightAmountTv;
    private TextView mRightInfoTv;
    private ImageView mLeftIconIv;
    private ImageView mRightIconIv;


    /**
     * Keeps the bound bean so modifyMsg can reach its underlying IM message.
     */
    private TUIMessageBean mMessageBean;
    /**
     * Parsed payload shared with the message bean; modifyMsg mutates it in place, so the bean's
     * object changes too.
     */
    private CustomTransferMessage mCustomMessage;
    private long mSendTime;
    private boolean mIsSelf;

    private String mInfo = "";
    private double mAmount = 0d;
    /**
     * Status currently drawn; starts from the payload and is replaced by server or detail-screen
     * results.
     */
    private int mState = 0;

    private String mTransferCode;

    public CustomTransferMessageHolder(View itemView) {
        super(itemView);
        mLeftLayout = itemView.findViewById(R.id.transfer_left_layout);
        mLeftAmountTv = itemView.findViewById(R.id.transfer_left_amount_tv);
        mLeftInfoTv = itemView.findViewById(R.id.transfer_left_info_tv);
        mRightLayout = itemView.findViewById(R.id.transfer_right_layout);
        mRightAmountTv = itemView.findViewById(R.id.transfer_right_amount_tv);
        mRightInfoTv = itemView.findViewById(R.id.transfer_right_info_tv);
        mLeftIconIv = itemView.findViewById(R.id.transfer_left_icon_iv);
        mRightIconIv = itemView.findViewById(R.id.transfer_right_icon_iv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_transfer_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        mMessageBean = msg;
        mSendTime = msg.getMessageTime();
        mIsSelf = msg.isSelf();
        if (msg instanceof CustomTransferMessageBean) {
            // customMessage is null when parsing failed; the bubble then shows the defaults and
            // mCustomMessage stays null, so nothing is written back.
            mCustomMessage = ((CustomTransferMessageBean) msg).customMessage;
            // A blank payload supplies amount 0, state 0 (pending), and a null code and
            // description.
            CustomTransferMessage message = mCustomMessage == null ? new CustomTransferMessage() : mCustomMessage;
            mTransferCode = message.transferCode;
            mAmount = message.amount;
            mState = message.state;
            mInfo = message.desc;
        }
        // Set on every bind because the holder is reused for other messages.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTransferDetailPage();
            }
        });

        setMessageAreaPadding();
        initData();
    }

    /**
     * Draws from the cached message state first, then asks the server. The view is only redrawn
     * and the message only rewritten when the server reports a different state, and only while
     * the holder still shows the message that was asked about.
     */
    private void initData() {
        setView();
        final TUIMessageBean asked = mMessageBean;
        // 不通过消息来获取最新的状态，通过接口
        new GetTransferDetailRequest(itemView.getContext(), mTransferCode).schedule(true, new RequestListener<Integer>() {

            // The Integer is unboxed when compared with mState; for example cached 0 and a reply
            // of 1 redraws the bubble as received and rewrites the message, while a reply of 0
            // changes nothing.
            @Override
            public void onSuccess(Integer state) {
                // 不相同再变更 并更新本地
                if (asked == mMessageBean && mState != state) {
                    mState = state;
                    setView();
                    modifyMsg();
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    private void setView() {
        // The sender's description replaces the status text only while pending; for example state
        // 1 shows the received text even when desc is set.
        String infoStr = CustomTransferMessage.getDefaultInfo(mState, mIsSelf);
        if (mState == CustomTransferMessage.STATUS_PENDING && !TextUtils.isEmpty(mInfo)) {
            infoStr = mInfo;
        }
        setIcon();
        if (mIsSelf) {
            mRightAmountTv.setText("" + mAmount);
            mRightInfoTv.setText(infoStr);
            mLeftLayout.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.VISIBLE);
            // Pending bubbles get the dark background, and every other status, unknown values
            // included, the light one.
            if (mState == CustomTransferMessage.STATUS_PENDING) {
                msgArea.setBackgroundResource(R.drawable.transfer_bg_right_dark);
            } else {
                msgArea.setBackgroundResource(R.drawable.transfer_bg_right_light);
            }
        } else {
            mLeftAmountTv.setText("" + mAmount);
            mLeftInfoTv.setText(infoStr);
            mLeftLayout.setVisibility(View.VISIBLE);
            mRightLayout.setVisibility(View.GONE);
            if (mState == CustomTransferMessage.STATUS_PENDING) {
                msgArea.setBackgroundResource(R.drawable.transfer_bg_left_dark);
            } else {
                msgArea.setBackgroundResource(R.drawable.transfer_bg_left_light);
            }
        }
    }

    private void setIcon() {
        // Unknown states fall back to the pending icon.
        int iconRes = R.drawable.ic_transfer_pending;
        switch (mState) {
            case CustomTransferMessage.STATUS_PENDING:
                iconRes = R.drawable.ic_transfer_pending;
                break;
            case CustomTransferMessage.STATUS_RECEIVED:
                iconRes = R.drawable.ic_transfer_received;
                break;
            case CustomTransferMessage.STATUS_EXPIRED:
            case CustomTransferMessage.STATUS_RETURNED:
                iconRes = R.drawable.ic_transfer_refund;
                break;
        }
        // Only the visible side's icon is set; the hidden side keeps whatever it had.
        if (mIsSelf) {
            mRightIconIv.setImageResource(iconRes);
        } else {
            mLeftIconIv.setImageResource(iconRes);
        }
    }

    private void gotoTransferDetailPage() {
        Bundle bundle = new Bundle();
        bundle.putString("transferCode", mTransferCode);
        bundle.putBoolean("isSelf", mIsSelf);
        bundle.putDouble("amount", mAmount);
        bundle.putInt("state", mState);
        // Without a hosting fragment the screen opens with no result callback, so status changes
        // made there are not reflected in this bubble.
        if (fragment == null) {
            TUICore.startActivity("TransferActivity", bundle);
        } else {
            TUICore.startActivityForResult(fragment.getActivity(), "TransferDetailActivity", bundle, new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A screen closed without result data leaves the bubble unchanged.
                    if (result.getData() == null) {
                        return;
                    }
                    // A missing state extra defaults to the current status, which the check below
                    // treats as no change.
                    int state = result.getData().getIntExtra("state", mState);
                    if (state != mState) {
                        mState = state;
                        setView();
                        modifyMsg();
                    }
                }
            });
        }
    }

    private void modifyMsg() {
        // When the payload failed to parse there is nothing to serialize, so the status change
        // stays on screen only.
        if (mCustomMessage == null) {
            return;
        }

        mCustomMessage.state = mState;
        // The whole payload is re-serialized so its other fields survive; the new JSON must be set
        // on the custom element before modifyMessage is called with that message.
        String json = new Gson().toJson(mCustomMessage);
        mMessageBean.getV2TIMMessage().getCustomElem().setData(json.getBytes());
        V2TIMManager.getMessageManager().modifyMessage(mMessageBean.getV2TIMMessage(), new V2TIMCompleteCallback<V2TIMMessage>() {
            @Override
            public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
                // The SDK's description is toasted for success and failure alike, since the code
                // is not checked.
                ToastUtil.toastLongMessage(desc);
            }
        });

    }

    @Override
    protected void setMessageAreaPadding() {
        // Gives the bubble 10dp horizontal and 6dp vertical padding, converted to pixels.
        int left = ScreenUtil.dip2px(10);
        int right = ScreenUtil.dip2px(10);
        int top = ScreenUtil.dip2px(6);
        int bottom = ScreenUtil.dip2px(6);
        msgArea.setPadding(left, top, right, bottom);
    }
}
