/*
 * Device and app helpers: a persisted device id, the installed version name and a check of whether
 * the app's process is in the foreground. Each method reads what it needs from a Context and keeps
 * no state in the class.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.List;
import java.util.UUID;

public class ToolUtil {

    private static final String TAG = "ToolUtil";

    /**
     * Returns the id cached in shared preferences; on first call it tries the telephony device id,
     * falls back to a random UUID when that is unavailable or denied, and stores the result so
     * later calls return the same value.
     */
    public static String getDeviceId() {
        SharedPreferences sharedPreferences = TUIConfig.getAppContext()
            .getSharedPreferences("sp_jingchat_common", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("deviceId", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        TelephonyManager telephonyManager =
            (TelephonyManager) TUIConfig.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
        }

        sharedPreferences.edit().putString("deviceId", deviceId).apply();

        return deviceId;
    }

    /**
     * Returns an empty string if the package lookup throws.
     */
    public static String getAPKVersion(Application application) {
        String versionName = "";
        try {
            PackageManager pm = application.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(application.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * True only when a running process named like the package has foreground importance; a null
     * context or an empty or null process list gives false.
     */
    public static boolean isForeground(Context context) {
        if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null && processes.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.processName.equals(context.getPackageName()) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
