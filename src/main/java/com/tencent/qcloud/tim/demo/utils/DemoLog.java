/*
 * Writes debug, info and error logs through IMLog, adding "Demo-" in front of each tag so the
 * demo's lines can be filtered; tag "Main" is logged as "Demo-Main".
 */
package com.tencent.qcloud.tim.demo.utils;

import com.tencent.imsdk.common.IMLog;

public class DemoLog {
    private static final String PRE = "Demo-";

    public static void d(String tag, String msg) {
        IMLog.d(PRE + tag, msg);
    }

    public static void i(String tag, String msg) {
        IMLog.i(PRE + tag, msg);
    }

    public static void e(String tag, String msg) {
        IMLog.e(PRE + tag, msg);
    }
}
