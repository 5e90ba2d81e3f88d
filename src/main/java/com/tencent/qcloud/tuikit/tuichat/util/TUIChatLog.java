package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.common.IMLog;

/**
 * The chat's log, written through the messaging SDK's log.
 */
public class TUIChatLog {

    public static void i(String tag, String msg) {
        IMLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(tag, msg);
    }
}
