package com.tencent.qcloud.tim.demo;

import android.app.Application;

import com.tencent.qcloud.tuicore.TUIConfig;

public class DemoApplication extends Application {
    private static DemoApplication instance;

    public static DemoApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // TUILogin and ServiceInitializer hand out the context that TUIConfig holds.
        TUIConfig.setAppContext(this);
    }
}
