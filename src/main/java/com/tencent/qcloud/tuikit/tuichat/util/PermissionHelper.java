/*
 * Gets a runtime permission for code with no activity at hand. requestPermission checks the app
 * context first and calls onGranted at once if the permission is held. Otherwise it parks the
 * callback in a static field and starts PermissionRequestActivity. That screen asks the system,
 * then takes and clears the field and calls onGranted or onDenied.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * Asks the user for a permission where the app does not hold it yet, through a screen of its own
 * (PermissionRequestActivity), and tells the callback the answer.
 */
public class PermissionHelper {
    /**
     * The only type permissionOf maps, to the camera permission; any other value throws
     * IllegalArgumentException.
     */
    public static final int PERMISSION_CAMERA = 2;

    private static PermissionCallback pendingCallback;

    public static void requestPermission(int type, PermissionCallback callback) {
        Context context = TUIChatService.getAppContext();
        if (ContextCompat.checkSelfPermission(context, permissionOf(type)) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // The callback is kept here until the request screen receives the answer.
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra("type", type);
        // This flag is needed because the start comes from the application context rather than
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String permissionOf(int type) {
        if (type == PERMISSION_CAMERA) {
            return Manifest.permission.CAMERA;
        }
        throw new IllegalArgumentException("unknown permission type " + type);
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Shows the system's permission request and hands the answer to the waiting callback.
     */
    public static class PermissionRequestActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The request code is 0, and the result handler does not check it, since this screen
            // makes only this one request.
            requestPermissions(new String[] {permissionOf(getIntent().getIntExtra("type", 0))}, 0);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The callback is taken and cleared before finishing, so it runs at most once per
            // request.
            PermissionCallback callback = pendingCallback;
            pendingCallback = null;
            finish();
            if (callback == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
