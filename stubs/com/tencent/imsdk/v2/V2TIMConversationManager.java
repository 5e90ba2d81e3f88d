/*
 * Stand-in for the messaging SDK (in memory, one process): the logged-in user's one-to-one
 * conversations, made from the messages in the store V2TIMManager holds. Callbacks are called on
 * the Android main thread (see V2TIMManager).
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /**
     * Up to count conversations, the one with the newest message first, skipping the first
     * nextSeq of them.
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<String> peers = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (int i = V2TIMManager.MESSAGES.size() - 1; i >= 0; i--) {
                String peer = V2TIMManager.MESSAGES.get(i).peerOf(V2TIMManager.loginUser);
                if (peer != null && !peers.contains(peer)) {
                    peers.add(peer);
                }
            }
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (int i = (int) nextSeq; i < peers.size() && list.size() < count; i++) {
            list.add(new V2TIMConversation(peers.get(i)));
        }
        V2TIMManager.postSuccess(callback, new V2TIMConversationResult(list));
    }

    /**
     * Deletes the conversations for the logged-in user, with their messages whatever clearMessage
     * says; the other party keeps them. A later message starts the conversation again.
     */
    public void deleteConversationList(List<String> conversationIDList, boolean clearMessage,
                                       V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMMessage message : V2TIMManager.MESSAGES) {
                String peer = message.peerOf(V2TIMManager.loginUser);
                if (peer != null && conversationIDList.contains(V2TIMConversation.C2C_PREFIX + peer)) {
                    message.deletedBy.add(V2TIMManager.loginUser);
                }
            }
        }
        for (String conversationID : conversationIDList) {
            results.add(new V2TIMConversationOperationResult(conversationID, 0));
        }
        V2TIMManager.postSuccess(callback, results);
    }
}
