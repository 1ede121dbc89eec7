// Stand-in for the host's push server protocol (push is a service, not rebuilt).
package com.didi.sdk.push.http;

import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

public class PushServerProtocol {
    public static String URL = "http://localhost:8080/server";

    @Path("")
    public interface UploadBackToServerService extends RpcService {
        @Serialization(GsonSerializer.class)
        @Deserialization(StringDeserializer.class)
        @Get
        @Path("/p_uploadback")
        void uploadBackToServer(@QueryParameter("") HashMap<String, Object> request,
                                @TargetThread(ThreadType.MAIN) Callback<String> callback);
    }
}
