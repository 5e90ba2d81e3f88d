/*
 * One shared instance, built when the class loads, holds the showUserStatus flag, which starts
 * false and changes only through setShowUserStatus.
 */
package com.tencent.qcloud.tuikit.tuicontact.config;

/**
 * Display options of the contact screens.
 */
public class TUIContactConfig {
    private static final TUIContactConfig instance = new TUIContactConfig();

    private boolean showUserStatus;

    public static TUIContactConfig getInstance() {
        return instance;
    }

    public void setShowUserStatus(boolean showUserStatus) {
        this.showUserStatus = showUserStatus;
    }
}
