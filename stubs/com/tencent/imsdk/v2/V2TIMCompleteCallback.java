/*
 * Stand-in for the messaging SDK (in memory, one process): one answer for success (code 0) and
 * failure alike. Called on the Android main thread.
 */
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
