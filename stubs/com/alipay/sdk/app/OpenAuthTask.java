/*
 * A plain stand-in for the Alipay account-auth service, which can't be had here. execute answers
 * as a user who approves the request would: code 9000 with an "auth_code" made from the request
 * (the scheme and the auth URL), posted to the main thread as the service calls back later.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean isShowLoading) {
        String input = scheme + "|" + bizType + "|" + params.get("url");
        final Bundle bundle = new Bundle();
        bundle.putString("auth_code", UUID.nameUUIDFromBytes(input.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(9000, "授权成功", bundle);
            }
        });
    }
}
