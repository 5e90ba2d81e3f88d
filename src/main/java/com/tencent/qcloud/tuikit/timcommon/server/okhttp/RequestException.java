/*
 * A reply of the app's server whose code is not 200: the code stays readable through getCode()
 * (e.g. 1013 for a device the account has not used, 5004 for a refused withdrawal), and the
 * server's msg is the exception message shown to the user.
 */
package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

public class RequestException extends Exception {
    private final int code;

    public RequestException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
