package com.tencent.qcloud.tuikit.tuicontact.interfaces;

public interface ContactEventListener {
    /**
     * The user-status setting changed: the contact screen redraws its rows.
     */
    void refreshUserStatusFragmentUI();
}
