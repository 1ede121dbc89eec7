// Stand-in for the host's network library (host library not here): the body of a request or a reply.
package com.didichuxing.foundation.net.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class HttpBody {
    private final String contentType;
    private final byte[] content;

    private HttpBody(String contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static HttpBody newInstance(String contentType, String content) {
        return new HttpBody(contentType, content.getBytes(Charset.forName("UTF-8")));
    }

    public static HttpBody newInstance(String contentType, byte[] content) {
        return new HttpBody(contentType, content);
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBytes() {
        return content;
    }

    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
