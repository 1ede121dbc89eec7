package com.didi.bike.services.baseserviceimpl.http;

import android.net.Uri;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Sends each call of a loaded service through the host's RPC service for its base URL, made on
 * the first call.
 */
class RpcInvocationHandler implements InvocationHandler {

    private final RpcServiceFactory factory;
    private final Class<? extends RpcService> service;
    private final Uri baseUri;
    private RpcService target;

    /**
     * @param param an extra parameter of the calls; none is passed here
     */
    RpcInvocationHandler(RpcServiceFactory factory, Class<? extends RpcService> service, Uri baseUri, Object param) {
        this.factory = factory;
        this.service = service;
        this.baseUri = baseUri;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        synchronized (this) {
            if (target == null) {
                target = factory.newRpcService(service, baseUri);
            }
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
