// Stand-in for the host's share SDK platforms (sharing is not rebuilt here).
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    WXCHAT_PLATFORM,
    WXMOMENTS_PLATFORM
}
