/*
 * Holds app-wide settings as mutable static fields with built-in defaults; none is final, so other
 * code can reassign them.
 */
package com.tencent.qcloud.tim.demo.config;

public class AppConfig {
    // 是否是im 的demo
    public static int IS_IM_DEMO = 0;
    public static int DEMO_TEST_ENVIRONMENT = 0;//测试环境或者生产环境

    public static int DEMO_UI_STYLE = 0;//ui风格
    public static int DEMO_SDK_APPID = 0;
    public static String DEMO_FLAVOR_VERSION = "local";//版本标示
    public static String DEMO_VERSION_NAME = "7.2.4123";//版本名字
}
