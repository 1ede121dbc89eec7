/*
 * How often the permission dialog may show for one permission code.
 */
package com.didi.bike.services.baseserviceimpl.permission;

public enum AlertMode {
    Once,       // 一次
    EveryTime   // 每次
}
