/*
 * Plain mutable holder for a share's title, url, image and body text.
 */
package com.didi.bike.services.baseservice.share;

public class ShareContent {
    public String title;
    public String url;
    public String image;
    public String content;
}
