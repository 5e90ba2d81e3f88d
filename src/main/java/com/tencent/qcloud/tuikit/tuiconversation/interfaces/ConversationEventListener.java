package com.tencent.qcloud.tuikit.tuiconversation.interfaces;

public interface ConversationEventListener {
    /**
     * The user-status setting changed: the conversation list redraws its rows.
     */
    void refreshUserStatusFragmentUI();
}
