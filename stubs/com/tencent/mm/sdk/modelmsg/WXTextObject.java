// Stand-in for the WeChat SDK text content (the WeChat app is not here).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
