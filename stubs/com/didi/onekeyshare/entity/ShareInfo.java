// Stand-in for the host's share SDK content (sharing is not rebuilt here).
package com.didi.onekeyshare.entity;

import java.util.List;

public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String smsMessage;
    public List<SharePlatform> platforms;
}
