/*
 * Contract for a single-image preview screen whose back and delete actions return boolean results.
 */
package com.didi.bike.components.auth.view;

import com.didi.onecar.base.q;

public interface IImagePreviewView extends q {

    void setImage(String url);

    /**
     * 设置监听
     */
    void setListener(PreviewListener listener);

    /**
     * 点击返回键
     */
    boolean onBackBtnClick();

    boolean onDeleteBtnClick();

}
