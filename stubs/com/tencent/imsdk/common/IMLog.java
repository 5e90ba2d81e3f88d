/*
 * Stand-in for the messaging SDK (in memory, one process): its log, written to android.util.Log
 * under the caller's tag.
 */
package com.tencent.imsdk.common;

import android.util.Log;

public class IMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
