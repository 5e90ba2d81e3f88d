/*
 * Stand-in for the messaging SDK (in memory, one process): the answer to an operation that returns
 * a value. Called on the Android main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
