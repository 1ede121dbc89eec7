package com.didi.bike.ble.constant;

/**
 * Names of the request steps a lock operation goes through: connect, register notification,
 * register token, write and open.
 */
public class RequestName {
    /**
     * 连接
     */
    public static final String CONNECT = "connect";

    /**
     * 注册通知
     */
    public static final String NOTIFY = "notify";

    /**
     * 注册token
     */
    public static final String TOKEN = "token";

    /**
     * 写入
     */
    public static final String WRITE = "write";

    /**
     * 开锁
     */
    public static final String OPEN = "open";

}
