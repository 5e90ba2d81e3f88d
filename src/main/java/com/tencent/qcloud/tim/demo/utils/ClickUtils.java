/*
 * Debounces clicks per view id: each isFastClick call stores the current time for that id and
 * reports whether the previous stored click was under two seconds earlier, while clear forgets all
 * ids.
 */
package com.tencent.qcloud.tim.demo.utils;

import java.util.HashMap;

public class ClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    private static HashMap<Integer, Long> sLastClickTimeMap = new HashMap<>();

    /**
     * 判断两次点击的时间间隔（默认2秒）
     *
     * @return 距上次点击不足间隔时返回 true
     */
    public static boolean isFastClick(int viewId) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // An id never seen gives a last time of 0, so its first click is never fast.
        long interval = curClickTime - getLastClickTime(viewId);
        if (interval < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // Stored even for rejected clicks, so steady rapid tapping keeps counting as fast.
        sLastClickTimeMap.put(viewId, curClickTime);
        return flag;
    }

    public static void clear() {
        sLastClickTimeMap.clear();
    }

    private static Long getLastClickTime(int viewId) {
        Long lastClickTime = sLastClickTimeMap.get(viewId);
        if (lastClickTime == null) {
            return 0L;
        }
        return lastClickTime;
    }
}
