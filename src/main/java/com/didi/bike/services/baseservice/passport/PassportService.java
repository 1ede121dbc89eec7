package com.didi.bike.services.baseservice.passport;

import com.didi.bike.services.baseservice.Service;

/**
 * The getters describe the current logged-in user; isLoginValid checks the token it is given,
 * which need not be the current one.
 */
public interface PassportService extends Service {
    /**
     * 获取当前登录用户的, token
     *
     * @return token
     */
    String getToken();

    /**
     * 获取当前登录用户的, uid
     *
     * @return 用户uid
     */
    String getUid();

    /**
     * 获取当前登录用户的, phone
     *
     * @return 用户手机号
     */
    String getPhone();

    /**
     * 检测是否有效的token
     *
     * @param token token值
     * @return true:有效 false:无效
     */
    boolean isLoginValid(final String token);

    /**
     * 验证身份证信息
     */
    void requestVerifyIdentity(String name, String cardId, UCenterCallback callback);
}
