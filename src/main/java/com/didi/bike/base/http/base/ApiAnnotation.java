package com.didi.bike.base.http.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 API 的注解类
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiAnnotation {
    /**
     * @return 返回接口的 API
     */
    String api();

    /**
     * @return 返回接口的 API 版本
     */
    String apiVersion();

    /**
     * @return 请求是否需要提交登录 token、userId 的信息
     */
    boolean needLogin() default true;

    /**
     * @return 业务线id, 服务于多业务绑定服务端提供的唯一编码
     */
    String productId();
}
