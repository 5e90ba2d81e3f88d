package com.tencent.qcloud.tuikit.tuisearch.bean;

/**
 * The one-to-one chat a search result opens: the other party's ID and the name the chat shows.
 */
public class ChatInfo {
    private String id;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
