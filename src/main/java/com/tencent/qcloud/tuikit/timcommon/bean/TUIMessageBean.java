package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A message as the chat shows it: the messaging SDK's message, and what each kind of message reads
 * out of it.
 */
public abstract class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;

    public void setV2TIMMessage(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        onProcessMessage(v2TIMMessage);
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    /**
     * Whether the logged-in user sent the message.
     */
    public boolean isSelf() {
        return v2TIMMessage.isSelf();
    }

    /**
     * Seconds since the epoch.
     */
    public long getMessageTime() {
        return v2TIMMessage.getTimestamp();
    }

    /**
     * The text that stands for the message where its content is not shown.
     */
    public String getExtra() {
        return onGetDisplayString();
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public abstract String onGetDisplayString();
}
