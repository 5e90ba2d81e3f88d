/*
 * Emptiness checks on strings that also treat the literal text "null", in any letter case, as
 * empty.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || "null".equals(text.toLowerCase()) || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !"null".equals(text.toLowerCase()) && text.length() != 0;
    }

}
