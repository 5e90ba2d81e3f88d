/*
 * Turns a request path into a full address of the app's server. The base address is a setting,
 * "serverUrl" in the shared preferences file "sp_jingchat_common", and defaults to the server
 * replacement on this machine.
 */
package com.tencent.qcloud.tuikit.timcommon.server.util;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

public class UrlManager {
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8686";

    public static String formatUrl(String path) {
        String base = TUIConfig.getAppContext().getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE)
                .getString("serverUrl", DEFAULT_SERVER_URL);
        return base + path;
    }
}
