/*
 * Stand-in for the messaging SDK (in memory, one process): a one-to-one message. The store keeps
 * one copy of each sent message that both parties read, and hands out fresh copies, so a change to
 * a copy reaches the store only through V2TIMMessageManager.modifyMessage. isSelf and getUserID are
 * seen from the user logged in when they are called.
 */
package com.tencent.imsdk.v2;

import java.util.HashSet;
import java.util.Set;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;

    String msgID;
    String sender;
    String receiver;
    /**
     * Seconds since the epoch, set when the message is sent.
     */
    long timestamp;
    String nickName;
    String faceUrl;
    final int elemType;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMVideoElem videoElem;
    V2TIMFileElem fileElem;
    /**
     * Users who deleted this message's conversation; the stored copy no longer shows to them.
     */
    final Set<String> deletedBy = new HashSet<>();

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    public String getSender() {
        return sender;
    }

    /**
     * The other party of the conversation, seen from the logged-in user.
     */
    public String getUserID() {
        return peerOf(V2TIMManager.getInstance().getLoginUser());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMVideoElem getVideoElem() {
        return videoElem;
    }

    public V2TIMFileElem getFileElem() {
        return fileElem;
    }

    /**
     * The other party as seen by user, or null when user is not a party or deleted the
     * conversation. For a message to oneself the other party is oneself.
     */
    String peerOf(String user) {
        if (user == null || deletedBy.contains(user)) {
            return null;
        }
        if (user.equals(sender)) {
            return receiver;
        }
        if (user.equals(receiver)) {
            return sender;
        }
        return null;
    }

    /**
     * A copy for a reader. The other elements cannot change, so they are shared; the custom data
     * is copied.
     */
    V2TIMMessage copy() {
        V2TIMMessage copy = new V2TIMMessage(elemType);
        copy.msgID = msgID;
        copy.sender = sender;
        copy.receiver = receiver;
        copy.timestamp = timestamp;
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.textElem = textElem;
        copy.imageElem = imageElem;
        copy.videoElem = videoElem;
        copy.fileElem = fileElem;
        if (customElem != null) {
            byte[] data = customElem.getData();
            copy.customElem = new V2TIMCustomElem(data == null ? null : data.clone());
        }
        return copy;
    }
}
