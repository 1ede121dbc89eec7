// Stand-in for the host's Gson adapter (host library not here): reads a JSON reply into the callback's type.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class GsonDeserializer<T> implements Deserializer<T> {
    private final Type type;

    public GsonDeserializer(Type type) {
        this.type = type;
    }

    @Override
    public T deserialize(InputStream in) throws IOException {
        return new Gson().fromJson(new StringDeserializer().deserialize(in), type);
    }
}
