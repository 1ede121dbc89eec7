/*
 * Callback that reports walking navigation success with an integer error code.
 */
package com.didi.bike.services.baseservice.map.walkNavi;

public interface WalkNaviListener {
    void onWalkNaviSuccess(int errorCode);
}
