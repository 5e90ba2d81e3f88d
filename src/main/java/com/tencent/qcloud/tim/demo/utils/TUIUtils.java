/*
 * Small shortcuts for the demo: each login call gets a default TUILoginConfig, and screens are
 * started through TUICore by their simple class name.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILoginConfig;

public class TUIUtils {

    public static TUILoginConfig getLoginConfig() {
        // A new config on every call, so one caller's changes don't reach another.
        return new TUILoginConfig();
    }

    public static void startActivity(String activityName, Bundle param) {
        // Passes no context, so TUICore starts from the application context in a new task.
        TUICore.startActivity(activityName, param);
    }
}
