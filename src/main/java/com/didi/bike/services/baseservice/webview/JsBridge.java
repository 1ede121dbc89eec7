/*
 * Describes a bridge module by its name and an associated Class object.
 */
package com.didi.bike.services.baseservice.webview;

/**
 * 用来加载各种Bridge来供 JSBridge Service分发
 */
public interface JsBridge {

    String getModuleName();

    Class<?> getModuleClass();
}
