// Stand-in for the host's I/O library (host library not here): writes a request body.
package com.didichuxing.foundation.io;

public interface Serializer<T> {
    String getContentType();

    String serialize(T object);
}
