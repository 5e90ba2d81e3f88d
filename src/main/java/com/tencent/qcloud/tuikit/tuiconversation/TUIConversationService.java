package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

/**
 * The conversation part of the app; holds the listener of the conversation list screen, if one is
 * registered.
 */
public class TUIConversationService {
    private static final TUIConversationService instance = new TUIConversationService();

    private ConversationEventListener conversationEventListener;

    public static TUIConversationService getInstance() {
        return instance;
    }

    public ConversationEventListener getConversationEventListener() {
        return conversationEventListener;
    }
}
