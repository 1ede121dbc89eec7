/*
 * Binds IAuthView to MainlandAuthViewListener and adds one visibility toggle.
 */
package com.didi.bike.components.auth.view;

public interface IMainlandAuthView extends IAuthView<MainlandAuthViewListener> {
    /**
     * 显示或隐藏港澳认证选项
     */
    void setHKAuthBtnVisible(boolean visible);
}
