package com.didi.bike.base.http.base;

/**
 * HttpCallback, 用于封装http请求成功和失败的回调逻辑
 */
public interface HttpCallback<T> {
    /**
     * 成功回调
     *
     * @param data 泛型类型的回调数据，跟网络接口里的data节点的数据结构相对应
     */
    void onSuccess(T data);

    /**
     * 失败回调
     *
     * @param errno  错误码
     * @param errmsg 错误信息
     */
    void onFail(int errno, String errmsg);
}
