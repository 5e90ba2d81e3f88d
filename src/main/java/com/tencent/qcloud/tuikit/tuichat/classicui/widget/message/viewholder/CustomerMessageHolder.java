/*
 * Renders a text message in the classic chat list, choosing text color and size from the theme and
 * from configurable properties, filling the text with emoji handling and enabling selection.
 * Non-text beans are skipped without touching the view. Colors are applied in two passes: the
 * theme color by side first, then a configured right or left color when one is set.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;

public class CustomerMessageHolder extends MessageContentHolder {

    protected TextView msgBodyText;

    public CustomerMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        if (!(msg instanceof TextMessageBean)) {
            return;
        }
        final TextMessageBean textMessageBean = (TextMessageBean) msg;

        // 文本消息
        if (!isForwardMode && !isReplyDetailMode && textMessageBean.isSelf()) {
            // Own messages use the self color only in the normal list; forward and reply-detail
            // views show every message in the other-side color.
            int textColorResId = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_self_msg_text_color);
            int textColor = msgBodyText.getResources().getColor(textColorResId);
            msgBodyText.setTextColor(textColor);
        } else {
            int textColorResId = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_other_msg_text_color);
            int textColor = msgBodyText.getResources().getColor(textColorResId);
            msgBodyText.setTextColor(textColor);
        }

        msgBodyText.setVisibility(View.VISIBLE);

        final TextView textView = msgBodyText;

        // A size or color of 0 means none was configured, so the themed value stays.
        if (properties.getChatContextFontSize() != 0) {
            textView.setTextSize(properties.getChatContextFontSize());
        }
        if (textMessageBean.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                textView.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                textView.setTextColor(properties.getLeftChatContentFontColor());
            }
        }

        // Returning true consumes the long press so no other long-click handling runs on the area.
        msgArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Text类型消息长按全选Text
                selectableTextHelper.selectAll();
                return true;
            }
        });
        boolean isEmoji = false;

        // The text source falls back in order: the message text if non-null, then a non-empty
        // extra, then the unsupported-message string; handlerEmojiText fills the view and its
        // boolean result is passed on to the selection helper.
        if (textMessageBean.getText() != null) {
            isEmoji = FaceManager.handlerEmojiText(textView, textMessageBean.getText(), false);
        } else if (!TextUtils.isEmpty(textMessageBean.getExtra())) {
            isEmoji = FaceManager.handlerEmojiText(textView, textMessageBean.getExtra(), false);
        } else {
            isEmoji =
                FaceManager.handlerEmojiText(textView, TUIChatService.getAppContext().getString(R.string.no_support_msg), false);
        }

        // Selection is set up only in the normal list, not in forward or reply-detail views.
        if (!isForwardMode && !isReplyDetailMode) {
            setSelectableTextHelper(msg, textView, position, isEmoji);
        }
    }
}
