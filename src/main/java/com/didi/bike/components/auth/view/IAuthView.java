/*
 * Contract for an identity view tied to a listener type T, so each screen takes its own listener.
 * It covers setting the listener and user info, showing progress and auth results, moving between
 * flow states, and reading back the entered card type, name and card id.
 */
package com.didi.bike.components.auth.view;

import com.didi.bike.components.auth.model.AuthUserInfo;
import com.didi.onecar.base.o;

public interface IAuthView<T extends AuthViewListener> extends o {
    /**
     * 设置监听
     */
    void setListener(T listener);

    /**
     * 是否显示进度条
     */
    void setProgressVisible(boolean visible);

    /**
     * 设置用户信息
     */
    void setUserInfo(AuthUserInfo info, boolean isCommittedSuccess, boolean isWaitingAudit);


    /**
     * 显示认证成功结果
     */
    void showAuthSuccess(String token, String authCode, boolean isSuccess, boolean isFaceAuth);

    /**
     * 显示认证失败结果
     *
     * @param errorCode 认证失败原因
     * @param isFaceAuth 是否是人脸认证
     */
    void showAuthFailed(int errorCode, boolean isFaceAuth);

    /**
     * 显示下一个状态的流程
     */
    void handleNextState();

    /**
     * 根据特定的状态码，显示特定的流程
     */
    void handleStateIndex(int noBondState);

    /**
     * 页面恢复时调用
     */
    void onPageResume();

    void reAuth();

    int getCardType();

    String getName();

    String getCardId();

    void showDepositPage();
}
