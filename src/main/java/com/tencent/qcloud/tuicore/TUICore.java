/*
 * buildIntent lists the activities this package declares and takes the first whose full name ends
 * in "." plus the given name; both start methods launch from that intent and return silently when
 * nothing matches. startActivity without a context falls back to the application context in
 * TUIConfig, which must be set first. startActivityForResult reports through a one-off launcher
 * registered under a random key and removed when the result arrives.
 */
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.UUID;

/**
 * Starts a screen by its simple class name, as the manifest declares it, so that parts of the app
 * can open each other without depending on each other's classes.
 */
public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        startActivity(null, activityName, param);
    }

    public static void startActivity(Context context, String activityName, Bundle param) {
        // With a null context, the application context from TUIConfig is used; it is null until
        // the app has set it.
        Context starter = context == null ? TUIConfig.getAppContext() : context;
        Intent intent = buildIntent(starter, activityName, param);
        if (intent == null) {
            return;
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(starter instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, String activityName, Bundle param,
                                              final ActivityResultCallback<ActivityResult> callback) {
        Intent intent = buildIntent(activity, activityName, param);
        // Only a ComponentActivity has an ActivityResultRegistry; for other activities or unknown
        // names nothing starts and the callback is never called.
        if (intent == null || !(activity instanceof ComponentActivity)) {
            return;
        }
        // The one-element array lets the callback reach a launcher that is assigned after the
        // callback is created, since a captured local must be effectively final.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registering on the registry directly, without a lifecycle owner, may happen at any time,
        // but the entry then has to be unregistered by hand; the random UUID keeps keys of
        // concurrent calls apart.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(UUID.randomUUID().toString(),
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // The entry is unregistered before the caller's callback runs, so the key
                        // is freed even if that callback throws.
                        launcher[0].unregister();
                        if (callback != null) {
                            callback.onActivityResult(result);
                        }
                    }
                });
        launcher[0].launch(intent);
    }

    private static Intent buildIntent(Context context, String activityName, Bundle param) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                // The leading dot makes "ProfileActivity" match "com.example.ProfileActivity" but
                // not "com.example.MyProfileActivity"; if two packages declare the same simple
                // name, the first in the manifest's list wins.
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent();
                    intent.setClassName(context, info.name);
                    if (param != null) {
                        intent.putExtras(param);
                    }
                    return intent;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package being looked up is the app's own, so this branch ends with a null intent
            // and no start.
            e.printStackTrace();
        }
        return null;
    }
}
