/*
 * Shows a scrollable user-information text with agree and disagree buttons, and runs a ten-step
 * countdown on the agree button's label. onCreate inflates the layout and calls initData, which
 * shows the first count and posts handler message 1 after DELAY_MILLIS. Each delivered message
 * runs handlerMessage, which either shows the next count and posts again, or at zero switches to
 * the plain agree label and enables the button. Either button notifies the optional listener and
 * then dismisses the dialog.
 */
package com.tencent.qcloud.tim.demo.transfer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.mengyuqianfang.jingbao.R;

/**
 * 个人信息dialog
 */

public class UserInformationDialog extends Dialog implements View.OnClickListener {

    private static final int DEFAULT_DOWNCOUNT = 10;
    private static final int DELAY_MILLIS = 1000;

    private Context mContext;
    /**
     * Post-decremented each time it is displayed: initData shows 10 and leaves 9, the ticks then
     * show 9 down to 1, and the tick that finds 0 shows the final label, roughly ten seconds after
     * onCreate.
     */
    private int mDownCount = DEFAULT_DOWNCOUNT; // 倒计时时间

    private TextView mContentTv;
    private TextView mAgreeBtn;
    private TextView mDisagreeBtn;

    private DialogListener mListener;

    public UserInformationDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tencent.qcloud.tim.demo.R.layout.dialog_user_information);

        mContentTv = findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_content_tv);
        mContentTv.setMovementMethod(new ScrollingMovementMethod());
        mAgreeBtn = findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_agree_btn);
        mDisagreeBtn = findViewById(com.tencent.qcloud.tim.demo.R.id.dialog_user_information_disagree_btn);

        mAgreeBtn.setOnClickListener(this);
        mDisagreeBtn.setOnClickListener(this);

        initData();
    }

    private void initData() {
        mAgreeBtn.setText(mContext.getString(com.tencent.qcloud.tim.demo.R.string.app_user_information_agree_count, mDownCount--));
        mHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
    }

    public void setListener(DialogListener listener) {
        mListener = listener;
    }

    // 更新按钮倒计时显示
    private void handlerMessage() {
        if (mDownCount <= 0) {
            mAgreeBtn.setText(mContext.getString(com.tencent.qcloud.tim.demo.R.string.app_user_information_agree));
            mAgreeBtn.setEnabled(true);
            // Clears any pending tick so the countdown stops after the final label is shown.
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            return;
        }

        mAgreeBtn.setText(mContext.getString(com.tencent.qcloud.tim.demo.R.string.app_user_information_agree_count, mDownCount--));
        mHandler.sendEmptyMessageDelayed(1, DELAY_MILLIS);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * dialog, and every message it receives advances the countdown by one step regardless of its
     * what value.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerMessage();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are matched by view id, and the listener is optional, so with no listener set
        // either button simply dismisses the dialog.
        if (com.tencent.qcloud.tim.demo.R.id.dialog_user_information_agree_btn == id) {// 同意
            if (null != mListener) {
                mListener.onAgree();
            }
            this.dismiss();
        } else if (com.tencent.qcloud.tim.demo.R.id.dialog_user_information_disagree_btn == id) {// 不同意
            if (null != mListener) {
                mListener.onDisagree();
            }
            this.dismiss();
        }
    }

    /**
     * Callbacks run before the dialog is dismissed, on the thread that delivered the click.
     */
    public interface DialogListener {
        void onAgree();

        void onDisagree();
    }
}
