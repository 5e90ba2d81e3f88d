package com.tencent.qcloud.tuicore;

import android.content.Context;

/**
 * Holds the application context that the UI components and utils hand out; DemoApplication sets it
 * once at start.
 */
public class TUIConfig {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
