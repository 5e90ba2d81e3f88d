package com.tencent.qcloud.tuikit.tuicontact;

import com.tencent.qcloud.tuikit.tuicontact.interfaces.ContactEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact part of the app; holds the listeners of the contact screens that are registered.
 */
public class TUIContactService {
    private static final TUIContactService instance = new TUIContactService();

    private final List<ContactEventListener> contactEventListenerList = new ArrayList<>();

    public static TUIContactService getInstance() {
        return instance;
    }

    public List<ContactEventListener> getContactEventListenerList() {
        return contactEventListenerList;
    }
}
