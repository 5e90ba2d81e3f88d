/*
 * Both public methods go through show, which builds the toast with the application context from
 * TUIConfig, so the toast does not hold on to the screen that asked for it; that context must be
 * set before the first toast.
 */
package com.tencent.qcloud.tuicore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * Shows a toast from any thread: calls off the main thread are posted to it.
 */
public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so posted toasts run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private static void show(final String message, final int duration) {
        // On the main thread the toast is shown at once; from another thread, such as a network
        // callback, it is posted and shows a little later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TUIConfig.getAppContext(), message, duration).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TUIConfig.getAppContext(), message, duration).show();
                }
            });
        }
    }
}
