/*
 * Declares the contract for an end-service entry view: it shows caller-supplied text and reports
 * taps through a single endService callback.
 */
package com.didi.bike.components.ofoendserviceentrance.view;

import com.didi.onecar.base.IView;

public interface IOfoEndServiceEntranceView extends IView {
    void setContent(CharSequence text);

    void setEndServiceClickListener(EndServiceClickListener listener);

    /**
     * 结束服务监听器
     */
    interface EndServiceClickListener {
        /**
         * 结束服务执行的操作
         */
        void endService();
    }
}
