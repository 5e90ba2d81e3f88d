/*
 * Gives display sizes in pixels: height and width from a passed context, and dp-to-pixel
 * conversion from the app context's density.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dpValue) {
        float scale = TUIConfig.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
