/*
 * Stand-in for the messaging SDK (in memory, one process): a one-to-one conversation, named
 * "c2c_" + the other party's userID.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    static final String C2C_PREFIX = "c2c_";

    private final String conversationID;

    V2TIMConversation(String userID) {
        this.conversationID = C2C_PREFIX + userID;
    }

    public String getConversationID() {
        return conversationID;
    }
}
