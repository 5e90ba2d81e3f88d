/*
 * Checks the code of every reply of the app's server, shaped {code, msg, data}: 200 passes, and
 * any other code is thrown as a RequestException carrying the code and msg.
 */
package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

import android.content.Context;

import org.json.JSONObject;

public class CodeChecker {
    private static final int CODE_OK = 200;
    private static CodeChecker sInstance;

    public static synchronized CodeChecker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CodeChecker();
        }
        return sInstance;
    }

    public void checkCode(JSONObject json) throws RequestException {
        int code = json.optInt("code");
        if (code != CODE_OK) {
            throw new RequestException(code, json.optString("msg"));
        }
    }
}
