package com.didi.bike.services.baseservice.toast;

/**
 * Visual style of a toast. Msg covers both errors and warnings.
 */
public enum ToastType {
    //提示
    Notice,
    //错误、警告
    Msg,
    //成功
    Success
}
