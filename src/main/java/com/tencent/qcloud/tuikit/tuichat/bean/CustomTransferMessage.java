/*
 * Holds the payload of a transfer chat message and maps a status plus the sender side to the short
 * status text shown in the bubble and the conversation summary. Gson fills the public fields from
 * the message's custom data, and the same object is serialized back when the status changes.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class CustomTransferMessage implements Serializable {
    public static final int STATUS_PENDING = 0;  // 待收款
    public static final int STATUS_RECEIVED = 1; // 已收款
    public static final int STATUS_EXPIRED = 2;  // 已过期
    public static final int STATUS_RETURNED = 3; // 已退还

    public static final int TYPE_SEND = 0; // 发起方
    public static final int TYPE_RECEIVE = 1; // 接收

    public double amount;     // 金额
    public String desc;       // 描述
    public int state;         // 0：待收款，1：已收款， 2：已过期, 3:已退还
    public String transferCode;
    public String businessID; // 自定义消息通用字段

    public static String getDefaultInfo(int status, boolean isSelf) {
        // Starts empty, so a status outside the four constants yields an empty string.
        String s = "";
        // The sender side and the receiver side get separate wording for the same status, except
        // that expired reads the same on both.
        if (isSelf) {
            if (status == STATUS_PENDING) {
                s = "你发起了一笔转账";
            } else if (status == STATUS_RECEIVED) {
                s = "已被接收";
            } else if (status == STATUS_EXPIRED) {
                s = "已过期";
            } else if (status == STATUS_RETURNED) {
                s = "已被退还";
            }
        } else {
            if (status == STATUS_PENDING) {
                s = "请收款";
            } else if (status == STATUS_RECEIVED) {
                s = "已收款";
            } else if (status == STATUS_EXPIRED) {
                s = "已过期";
            } else if (status == STATUS_RETURNED) {
                s = "已退还";
            }
        }
        return s;
    }
}
