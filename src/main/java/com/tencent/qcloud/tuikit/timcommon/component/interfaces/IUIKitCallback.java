package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

/**
 * The answer of an asynchronous call of the UI components, on the main thread.
 */
public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
