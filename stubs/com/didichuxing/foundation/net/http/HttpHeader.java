// Stand-in for the host's network library (host library not here).
package com.didichuxing.foundation.net.http;

public interface HttpHeader {
    String getName();

    String getValue();
}
