/*
 * A single instance, created when the class loads, keeps the showUserStatus flag; it starts false
 * and setShowUserStatus replaces its value.
 */
package com.tencent.qcloud.tuikit.tuiconversation.config;

/**
 * Display options of the conversation list.
 */
public class TUIConversationConfig {
    private static final TUIConversationConfig instance = new TUIConversationConfig();

    private boolean showUserStatus;

    public static TUIConversationConfig getInstance() {
        return instance;
    }

    public void setShowUserStatus(boolean showUserStatus) {
        this.showUserStatus = showUserStatus;
    }
}
