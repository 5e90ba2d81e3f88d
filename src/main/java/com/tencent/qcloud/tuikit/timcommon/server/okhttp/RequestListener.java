package com.tencent.qcloud.tuikit.timcommon.server.okhttp;

/**
 * 网络回调
 */
public interface RequestListener<R> {
    /**
     * 成功回调
     *
     * @param data   封装好的结果实体类
     */
    void onSuccess(R data);

    /**
     * 失败的回调
     *
     * @param e 失败原因
     */
    void onFailed(Throwable e);
}
