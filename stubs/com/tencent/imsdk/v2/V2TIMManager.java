/*
 * Stand-in for the messaging SDK and its server: a working replacement held in memory, in this one
 * process. All accounts share one static store, so what one user sends is there for the other
 * party when that user logs in. One user is logged in at a time; a login replaces the previous
 * one. Every operation reads or changes the store at once, on the calling thread, and its callback
 * is then posted to the Android main thread (never called inline), from whatever thread the call
 * came. The store lasts as long as the process.
 * Error codes of this stand-in: ERR_NOT_LOGGED_IN, ERR_INVALID_PARAMETERS, ERR_MESSAGE_NOT_FOUND.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    public static final int ERR_NOT_LOGGED_IN = -1;
    public static final int ERR_INVALID_PARAMETERS = -2;
    public static final int ERR_MESSAGE_NOT_FOUND = -3;

    /**
     * Guards all the fields below, which the managers of this package share.
     */
    static final Object LOCK = new Object();
    /**
     * Every sent message, oldest first; the one store both parties read.
     */
    static final List<V2TIMMessage> MESSAGES = new ArrayList<>();
    static final Map<String, V2TIMUserFullInfo> USERS = new HashMap<>();
    static String loginUser;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /**
     * Logs userID in; the first login creates the user. There is no server to check userSig
     * against, so it is not checked.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        synchronized (LOCK) {
            loginUser = userID;
            if (!USERS.containsKey(userID)) {
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.userID = userID;
                USERS.put(userID, info);
            }
        }
        postSuccess(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        postSuccess(callback);
    }

    /**
     * The logged-in user's ID, or null when no one is logged in.
     */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /**
     * Answers the profiles of the users in the list that have ever logged in, in the list's order;
     * the others are left out.
     */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        synchronized (LOCK) {
            if (loginUser == null) {
                postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                V2TIMUserFullInfo info = USERS.get(userID);
                if (info != null) {
                    infos.add(info.copy());
                }
            }
        }
        postSuccess(callback, infos);
    }

    /**
     * Changes the logged-in user's profile: only the fields set on info.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (loginUser == null) {
                postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo self = USERS.get(loginUser);
            if (info.nickName != null) {
                self.nickName = info.nickName;
            }
            if (info.faceUrl != null) {
                self.faceUrl = info.faceUrl;
            }
            if (info.allowType != null) {
                self.allowType = info.allowType;
            }
        }
        postSuccess(callback);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void postSuccess(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static void postError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void postSuccess(final V2TIMValueCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    static void postError(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
