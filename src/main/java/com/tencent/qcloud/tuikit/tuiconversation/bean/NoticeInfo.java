package com.tencent.qcloud.tuikit.tuiconversation.bean;

/**
 * The latest notice from the server.
 */
public class NoticeInfo {
    public int id;
    public String content;
    public String url;
}
