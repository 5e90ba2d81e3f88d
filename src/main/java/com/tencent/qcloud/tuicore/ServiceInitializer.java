package com.tencent.qcloud.tuicore;

import android.content.Context;

/**
 * Gives the components started with the app the application context, which TUIConfig holds.
 */
public class ServiceInitializer {

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
