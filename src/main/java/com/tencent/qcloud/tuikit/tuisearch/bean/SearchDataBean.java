package com.tencent.qcloud.tuikit.tuisearch.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * One message found by a message search.
 */
public class SearchDataBean {
    private final V2TIMMessage message;

    public SearchDataBean(V2TIMMessage message) {
        this.message = message;
    }

    public V2TIMMessage getMessage() {
        return message;
    }
}
