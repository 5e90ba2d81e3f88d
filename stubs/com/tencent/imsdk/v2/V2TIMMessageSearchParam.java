/*
 * Stand-in for the messaging SDK (in memory, one process): what V2TIMMessageManager.
 * searchLocalMessages looks for. An empty conversationID searches all the user's conversations,
 * an empty messageTypeList all element types (V2TIMMessage.V2TIM_ELEM_TYPE_*). pageIndex counts
 * from 0; a page holds pageSize messages, newest first.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageSearchParam {
    String conversationID;
    List<Integer> messageTypeList;
    int pageIndex;
    int pageSize;

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setMessageTypeList(List<Integer> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
