/*
 * Wraps V2TIMManager's login and logout and turns their V2TIMCallback results into the app's
 * TUICallback. login hands the SDK only userId and userSig. Both calls share toV2Callback, which
 * forwards success, or the error code and description unchanged, to the caller.
 */
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * Logs the current user in to and out of the messaging service and reports on the main thread.
 */
public class TUILogin {

    public static Context getAppContext() {
        // Null until TUIConfig has been given a context.
        return TUIConfig.getAppContext();
    }

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUILoginConfig config,
                             final TUICallback callback) {
        V2TIMManager.getInstance().login(userId, userSig, toV2Callback(callback));
    }

    public static void logout(final TUICallback callback) {
        V2TIMManager.getInstance().logout(toV2Callback(callback));
    }

    /**
     * A null callback is allowed; the SDK result is then dropped. Codes are passed through raw,
     * without ErrorMessageConverter.
     */
    private static V2TIMCallback toV2Callback(final TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }
}
