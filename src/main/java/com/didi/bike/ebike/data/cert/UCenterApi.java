/*
 * Declares the ucenter identity check as an RpcService. The params map is form-encoded into a POST
 * to /ucenter/v1/verifyCardIdentity, the JSON reply is read with Gson into
 * VerifyCardIdentityResult, and the callback runs on the main thread.
 */
package com.didi.bike.ebike.data.cert;

import com.didi.bike.services.data.VerifyCardIdentityResult;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.HashMap;

/**
 * The interface holds no base URL. BHCertViewModel gets an instance from HttpService by passing
 * UCenterApiWrapper, which returns this class and picks the host.
 */
public interface UCenterApi extends RpcService {
    /**
     * 验证用户身份
     *
     * @param params 参数
     */
    @Path(value = "/ucenter/v1/verifyCardIdentity")
    @Post()
    @Serialization(FormSerializer.class)
    @Deserialization(GsonDeserializer.class)
    void verifyCardIdentity(@BodyParameter(value = "") HashMap<String, Object> params, @TargetThread(value = ThreadType.MAIN) Callback<VerifyCardIdentityResult> callback);
}
