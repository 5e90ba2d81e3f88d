package com.tencent.qcloud.tuikit.timcommon.util;

public class TIMCommonConstants {
    /**
     * The server's feature switch: whether money transfers are offered.
     */
    public static boolean IS_SHOW_TRANSFER = false;
}
