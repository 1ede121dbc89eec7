package com.didi.bike.services.baseservice.webview;

import org.json.JSONObject;

/**
 * 处理h5发来的一些事件通知
 */
public interface BHWebViewInterface {

    /**
     * 支付押金
     */
    void showPayDeposit();

    /**
     * 分享对应的native方法
     * @param shareData
     */
    void showShare(JSONObject shareData);

    /**
     * 打开扫码页
     * @param scanCallback
     */
    void showScanner(Callback scanCallback);

    /**
     * 展示登录页
     * @param loginCallback
     */
    void showLogin(Callback loginCallback);

    /**
     * 设置title
     * @param title
     */
    void setTitle(String title);

    /**
     * 设置右侧
     * @param type text/img
     * @param path 文字或者图片地址
     * @param available available 是否有效
     */
    void setTitleRight(String type, String path, boolean available);

    /**
     * 批量拍摄native方法
     * @param content  H5透传的参数
     * @param callback 供native使用的H5的callback
     */
    void photograph(JSONObject content, Callback callback);

    /**
     * Coupon arrives as a JSON string, not a JSONObject.
     */
    void onCouponSelected(String couponJsonStr);

    /**
     * 监听webview距离顶部距离
     */
    void listenerScrollLengthForSetTitle(int lengthForPx, String title);

    /**
     * 清除距离顶部监听
     */
    void removeListenerScrollLengthForSetTitle();

    /**
     * 打开相册
     */
    void onInvokeSelectPhoto();

    /**
     * H5关闭页面通知
     */
    void closePage();

    void hideErrorView();

    /**
     * Shows the error view for the given error code; hideErrorView undoes it.
     */
    void showErrorView(int errorCode);

    /**
     * 清除缓存
     */
    void clearCache();

    /**
     * Takes a timeout plus the page's inner width and height.
     */
    void doRecovery(long timeout,int innerWidth,int innerHeight);

    /**
     * 调用结果回调
     */
    interface Callback {
        /**
         * data is untyped; the receiver decides how to read it.
         */
        void onSuccess(Object data);
        void onFail();
    }
}
