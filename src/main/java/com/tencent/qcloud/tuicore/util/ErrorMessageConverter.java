package com.tencent.qcloud.tuicore.util;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Turns an error of the messaging SDK into a message the user can read.
 */
public class ErrorMessageConverter {

    /**
     * The known codes get their own text; any other code keeps the SDK's message.
     */
    public static String convertIMError(int code, String msg) {
        switch (code) {
            case V2TIMManager.ERR_NOT_LOGGED_IN:
                return "未登录";
            case V2TIMManager.ERR_INVALID_PARAMETERS:
                return "参数错误";
            case V2TIMManager.ERR_MESSAGE_NOT_FOUND:
                return "消息不存在";
            default:
                return msg;
        }
    }
}
