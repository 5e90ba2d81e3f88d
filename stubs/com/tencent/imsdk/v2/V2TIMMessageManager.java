/*
 * Stand-in for the messaging SDK (in memory, one process): creating, sending, reading, changing
 * and searching one-to-one messages in the store V2TIMManager holds. Reads answer copies, newest
 * first. Callbacks and listeners are called on the Android main thread (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private static final List<V2TIMAdvancedMsgListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static long lastMsgID;

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        LISTENERS.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        LISTENERS.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        message.textElem = new V2TIMTextElem(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(imagePath);
        return message;
    }

    /**
     * duration: seconds.
     */
    public V2TIMMessage createVideoMessage(String videoFilePath, int duration, String snapshotPath) {
        V2TIMMessage message = create(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        message.videoElem = new V2TIMVideoElem(videoFilePath, duration, snapshotPath);
        return message;
    }

    public V2TIMMessage createFileMessage(String filePath, String fileName) {
        V2TIMMessage message = create(V2TIMMessage.V2TIM_ELEM_TYPE_FILE);
        message.fileElem = new V2TIMFileElem(filePath, fileName);
        return message;
    }

    private V2TIMMessage create(int elemType) {
        V2TIMMessage message = new V2TIMMessage(elemType);
        synchronized (V2TIMManager.LOCK) {
            message.msgID = String.valueOf(++lastMsgID);
            message.sender = V2TIMManager.loginUser;
        }
        return message;
    }

    /**
     * Sends message from the logged-in user to receiver and answers its msgID. The message is
     * stored before this returns; the callback gets the message with its sender, timestamp and the
     * sender's nick name and face. groupID, priority, onlineUserOnly and offlinePushInfo are
     * accepted and not used: there are no groups, and every message is stored.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMValueCallback<V2TIMMessage> callback) {
        final V2TIMMessage received;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return message.msgID;
            }
            if (TextUtils.isEmpty(receiver)) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "receiver is empty");
                return message.msgID;
            }
            V2TIMUserFullInfo self = V2TIMManager.USERS.get(V2TIMManager.loginUser);
            message.sender = V2TIMManager.loginUser;
            message.receiver = receiver;
            message.timestamp = System.currentTimeMillis() / 1000;
            message.nickName = self.nickName;
            message.faceUrl = self.faceUrl;
            V2TIMManager.MESSAGES.add(message.copy());
            received = receiver.equals(V2TIMManager.loginUser) ? message.copy() : null;
        }
        if (received != null) {
            for (final V2TIMAdvancedMsgListener listener : LISTENERS) {
                V2TIMManager.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRecvNewMessage(received);
                    }
                });
            }
        }
        V2TIMManager.postSuccess(callback, message);
        return message.msgID;
    }

    /**
     * Up to count messages between the logged-in user and userID, newest first, older than
     * lastMsg (from the newest when lastMsg is null).
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> list = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            int end = lastMsg == null ? V2TIMManager.MESSAGES.size() : indexOf(lastMsg.msgID);
            for (int i = end - 1; i >= 0 && list.size() < count; i--) {
                V2TIMMessage message = V2TIMManager.MESSAGES.get(i);
                if (userID.equals(message.peerOf(V2TIMManager.loginUser))) {
                    list.add(message.copy());
                }
            }
        }
        V2TIMManager.postSuccess(callback, list);
    }

    /**
     * Writes the custom data of message into the stored message, which both parties read. Answers
     * code 0 and the stored message, or ERR_MESSAGE_NOT_FOUND when the logged-in user has no such
     * message.
     */
    public void modifyMessage(final V2TIMMessage message, final V2TIMCompleteCallback<V2TIMMessage> callback) {
        final int code;
        final String desc;
        final V2TIMMessage result;
        synchronized (V2TIMManager.LOCK) {
            int index = indexOf(message.msgID);
            V2TIMMessage stored = index < 0 ? null : V2TIMManager.MESSAGES.get(index);
            if (stored == null || stored.peerOf(V2TIMManager.loginUser) == null) {
                code = V2TIMManager.ERR_MESSAGE_NOT_FOUND;
                desc = "message not found";
                result = message;
            } else {
                if (message.customElem != null) {
                    stored.customElem = message.copy().customElem;
                }
                code = 0;
                desc = "";
                result = stored.copy();
            }
        }
        if (callback != null) {
            V2TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(code, desc, result);
                }
            });
        }
    }

    /**
     * The logged-in user's messages that match param, newest first: the page param names and the
     * number found on all pages.
     */
    public void searchLocalMessages(V2TIMMessageSearchParam param,
                                    V2TIMValueCallback<V2TIMMessageSearchResult> callback) {
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (int i = V2TIMManager.MESSAGES.size() - 1; i >= 0; i--) {
                V2TIMMessage message = V2TIMManager.MESSAGES.get(i);
                String peer = message.peerOf(V2TIMManager.loginUser);
                if (peer == null
                        || !TextUtils.isEmpty(param.conversationID)
                        && !param.conversationID.equals(V2TIMConversation.C2C_PREFIX + peer)
                        || param.messageTypeList != null && !param.messageTypeList.isEmpty()
                        && !param.messageTypeList.contains(message.elemType)) {
                    continue;
                }
                found.add(message.copy());
            }
        }
        int from = Math.min(param.pageIndex * param.pageSize, found.size());
        int to = Math.min(from + param.pageSize, found.size());
        V2TIMManager.postSuccess(callback, new V2TIMMessageSearchResult(found.size(), new ArrayList<>(found.subList(from, to))));
    }

    /**
     * Position of the stored message with msgID, or -1. Called holding the lock.
     */
    private static int indexOf(String msgID) {
        for (int i = 0; i < V2TIMManager.MESSAGES.size(); i++) {
            if (V2TIMManager.MESSAGES.get(i).msgID.equals(msgID)) {
                return i;
            }
        }
        return -1;
    }
}
