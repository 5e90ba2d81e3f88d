/*
 * Stand-in for the messaging SDK (in memory, one process): one page of a local message search and
 * the number of messages found on all pages.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageSearchResult {
    private final int totalCount;
    private final List<V2TIMMessage> messageList;

    V2TIMMessageSearchResult(int totalCount, List<V2TIMMessage> messageList) {
        this.totalCount = totalCount;
        this.messageList = messageList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<V2TIMMessage> getMessageList() {
        return messageList;
    }
}
