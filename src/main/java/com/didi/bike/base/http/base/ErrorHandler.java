package com.didi.bike.base.http.base;

import android.content.Context;

public interface ErrorHandler {
    /**
     * 当请求发生错误时执行
     * @param error 错误的封装对象
     * @return true:已被errorHandler处理，并不向上层反馈。false:未被errorHandler处理，由HttpManager继续处理
     */
    boolean handleError(Context context, KopError error);
}
