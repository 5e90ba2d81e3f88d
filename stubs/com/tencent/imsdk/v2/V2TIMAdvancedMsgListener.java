/*
 * Stand-in for the messaging SDK (in memory, one process): told of a message that arrives for the
 * logged-in user. Only one user is logged in at a time in this process, so this happens when the
 * logged-in user is the receiver while sending, that is for a message sent to oneself. Called on
 * the Android main thread.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
