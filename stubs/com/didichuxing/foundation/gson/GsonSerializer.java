// Stand-in for the host's Gson adapter (host library not here): writes a request body as JSON.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.io.Serializer;
import com.google.gson.Gson;

public class GsonSerializer implements Serializer<Object> {
    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public String serialize(Object object) {
        return new Gson().toJson(object);
    }
}
