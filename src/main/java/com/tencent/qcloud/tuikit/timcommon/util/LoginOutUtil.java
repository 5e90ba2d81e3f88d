/*
 * Logs the current user out through TUILogin and, on success, clears local session state and sends
 * the app to the login screen.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.UserInfo;

public class LoginOutUtil {

    public static void logout(final Activity context) {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                UserInfo.getInstance().cleanUserInfo();

                NotificationUtil.getInstance().clearNotify();

                gotoLoginActivity(context);

                if (!context.isFinishing()) {
                    context.finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure local state is left untouched and only a toast with the error code
                // and message is shown.
                ToastUtil.toastLongMessage("logout fail: " + errorCode + "=" + errorMessage);
            }
        });
    }

    private static void gotoLoginActivity(Context context) {
        TUICore.startActivity(context, "LoginActivity", null);
    }

}
