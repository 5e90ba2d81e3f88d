/*
 * Stand-in for the messaging SDK (in memory, one process): the answer to an operation that returns
 * no value. Called on the Android main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
