package com.tencent.qcloud.tuikit.tuichat.bean.message.reply;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

/**
 * The quote of a message that a reply shows: its text.
 */
public class TextReplyQuoteBean {
    protected String text;

    public void onProcessReplyQuoteBean(TUIMessageBean messageBean) {
        text = messageBean.getExtra();
    }
}
