// Stand-in for the host's RPC library (host library not here): hands out HTTP clients and turns an annotated RpcService interface into HTTP calls.
package com.didichuxing.foundation.rpc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.io.Deserializer;
import com.didichuxing.foundation.io.Serializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class RpcServiceFactory {

    public RpcServiceFactory(Context context) {
    }

    /** One HTTP client serves both "http" and "https". */
    public RpcClient<? extends RpcRequest, ? extends RpcResponse> getRpcClient(String scheme) {
        return new HttpRpcClientFactory().newRpcClient();
    }

    public <T extends RpcService> T newRpcService(Class<T> service, String baseUrl) {
        return newRpcService(service, Uri.parse(baseUrl));
    }

    public <T extends RpcService> T newRpcService(final Class<T> service, final Uri baseUri) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        call(baseUri + path(service.getAnnotation(Path.class)) + path(method.getAnnotation(Path.class)),
                                method, args);
                        return null;
                    }
                }));
    }

    private static String path(Path path) {
        return path == null ? "" : path.value();
    }

    /**
     * Query and body parameters come from their annotations (an empty name sends each entry of a Map);
     * the reply is read by the method's Deserialization into the callback's type argument.
     */
    @SuppressWarnings("unchecked")
    private void call(String url, Method method, Object[] args) throws Exception {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        RpcService.Callback<Object> callback = null;
        Type resultType = Object.class;
        boolean onMain = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof QueryParameter) {
                    put(query, ((QueryParameter) annotation).value(), args[i]);
                } else if (annotation instanceof BodyParameter) {
                    put(body, ((BodyParameter) annotation).value(), args[i]);
                } else if (annotation instanceof TargetThread) {
                    onMain = ((TargetThread) annotation).value() == ThreadType.MAIN;
                }
            }
            if (args[i] instanceof RpcService.Callback) {
                callback = (RpcService.Callback<Object>) args[i];
                Type type = method.getGenericParameterTypes()[i];
                if (type instanceof ParameterizedType) {
                    resultType = ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + FormSerializer.encode(query);
        }
        HttpRpcRequest.Builder request = new HttpRpcRequest.Builder();
        if (method.isAnnotationPresent(Post.class)) {
            Serialization serialization = method.getAnnotation(Serialization.class);
            Serializer serializer = serialization == null ? new FormSerializer() : serialization.value().newInstance();
            request.post(url, HttpBody.newInstance(serializer.getContentType(), serializer.serialize(body)));
        } else {
            request.get(url);
        }
        Deserialization deserialization = method.getAnnotation(Deserialization.class);
        final Deserializer<?> deserializer = deserialization == null ? new StringDeserializer()
                : newDeserializer(deserialization.value(), resultType);
        final Delivery delivery = new Delivery(callback, onMain);
        ((RpcClient) getRpcClient(Uri.parse(url).getScheme())).newRpc(request.build()).enqueue(new Rpc.Callback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    delivery.success(deserializer.deserialize(((HttpRpcResponse) response).getEntity().getContent()));
                } catch (IOException | RuntimeException e) {
                    delivery.failure(e instanceof IOException ? (IOException) e : new IOException(e));
                }
            }

            @Override
            public void onFailure(Object request, IOException exception) {
                delivery.failure(exception);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> params, String name, Object value) {
        if (name.isEmpty() && value instanceof Map) {
            params.putAll((Map<String, Object>) value);
        } else {
            params.put(name, value);
        }
    }

    private static Deserializer<?> newDeserializer(Class<? extends Deserializer> type, Type resultType) throws Exception {
        try {
            return type.getConstructor(Type.class).newInstance(resultType);
        } catch (NoSuchMethodException e) {
            return type.newInstance();
        }
    }

    /** Calls the callback on the main thread or on the thread the reply arrived on. */
    private static final class Delivery {
        private final RpcService.Callback<Object> callback;
        private final Handler handler;

        Delivery(RpcService.Callback<Object> callback, boolean onMain) {
            this.callback = callback;
            this.handler = onMain ? new Handler(Looper.getMainLooper()) : null;
        }

        void success(final Object result) {
            run(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }

        void failure(final IOException exception) {
            run(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(exception);
                }
            });
        }

        private void run(Runnable runnable) {
            if (callback == null) {
                return;
            }
            if (handler == null) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }
}
