package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.databinding.MessageAdapterItemContentBinding;
import com.tencent.qcloud.tuikit.timcommon.util.DateTimeUtil;
import com.tencent.qcloud.tuikit.timcommon.util.ScreenUtil;

/**
 * One row of the chat (message_adapter_item_content): the time, the sender's icon on the left for
 * the other party and on the right for oneself, and the bubble msgArea. A subclass names the
 * layout of its content (getVariableLayout), which goes into msgContentFrame, and fills it in
 * layoutVariableViews.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected final MessageAdapterItemContentBinding binding;
    public FrameLayout msgContentFrame;
    public LinearLayout msgArea;
    /**
     * The chat's fragment, which opens pages for a result; null where there is none.
     */
    public Fragment fragment;
    protected boolean isForwardMode;
    protected boolean isReplyDetailMode;
    protected MessageProperties properties = new MessageProperties();
    protected SelectTextHelper selectableTextHelper;

    public MessageContentHolder(View itemView) {
        super(itemView);
        binding = MessageAdapterItemContentBinding.bind(itemView);
        msgContentFrame = binding.msgContentFl;
        msgArea = binding.msgArea;
        View.inflate(itemView.getContext(), getVariableLayout(), msgContentFrame);
    }

    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    public void layoutViews(TUIMessageBean msg, int position) {
        binding.messageTopTimeTv.setText(DateTimeUtil.getStringFromDate("MM-dd HH:mm", msg.getMessageTime() * 1000));
        boolean self = msg.isSelf();
        binding.leftUserIconView.setVisibility(self ? View.GONE : View.VISIBLE);
        binding.rightUserIconView.setVisibility(self ? View.VISIBLE : View.GONE);
        (self ? binding.rightUserIconView : binding.leftUserIconView).setIconUrl(msg.getV2TIMMessage().getFaceUrl());
        binding.msgContentLl.setGravity(self ? Gravity.END : Gravity.START);
        msgArea.setBackgroundResource(self ? R.drawable.chat_bubble_self : R.drawable.chat_bubble_other);
        setMessageAreaPadding();
        layoutVariableViews(msg, position);
    }

    protected void setMessageAreaPadding() {
        int padding = ScreenUtil.dip2px(10);
        msgArea.setPadding(padding, padding, padding, padding);
    }

    protected void setSelectableTextHelper(TUIMessageBean msg, TextView textView, int position, boolean isEmoji) {
        selectableTextHelper = new SelectTextHelper(textView);
    }

    /**
     * The chat's font settings for message text; 0 means not set.
     */
    public static class MessageProperties {
        private int chatContextFontSize;
        private int rightChatContentFontColor;
        private int leftChatContentFontColor;

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }
    }

    /**
     * Selects the text of a message's text view, so that it can be copied.
     */
    public static class SelectTextHelper {
        private final TextView textView;

        public SelectTextHelper(TextView textView) {
            this.textView = textView;
        }

        public void selectAll() {
            textView.setTextIsSelectable(true);
            Selection.selectAll((Spannable) textView.getText());
        }
    }
}
