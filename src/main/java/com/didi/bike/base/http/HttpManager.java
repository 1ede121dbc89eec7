/*
 * Runs one typed request from start to end. A RequestBuilder chosen by the request's productId
 * produces the URL, body and headers; a mock service may answer instead, and otherwise the shared
 * HttpService sends the call. Replies are parsed as a JSON envelope with code, msg and data. Code
 * 200 gives data deserialized into the request's generic type, while other codes are first offered
 * to a pluggable ErrorHandler. Every outcome reaches the HttpCallback through a post on
 * mainHandler, never directly from the network callback.
 */
package com.didi.bike.base.http;

import android.content.Context;
import android.util.Pair;

import com.didi.bike.R;
import com.didi.bike.base.http.base.ApiAnnotation;
import com.didi.bike.base.http.base.ErrorHandler;
import com.didi.bike.base.http.base.HttpCallback;
import com.didi.bike.base.http.base.KopError;
import com.didi.bike.base.http.base.Request;
import com.didi.bike.base.http.base.RequestBuilder;
import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
import com.didi.bike.services.baseservice.helper.LogHelper;
import com.didi.bike.services.baseservice.http.Callback;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.services.baseservice.mock.MockService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.MainHandler;
import com.didi.onecar.base.AppContextHolder;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.util.TypeResolver;
import com.quavinex.HMProviderLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * SDK内部的网络请求管理器
 * 该Manager只用于发起请求
 */
public class HttpManager {

    private static final String TAG = "HttpManager";

    public static final int CODE_SUCCESS = 200;

    private MainHandler mainHandler = new MainHandler();

    private HttpService httpService;

    private Context context;

    private ErrorHandler errorHandler;

    /**
     * Services are looked up once, here, so a later change to the registered HttpService or
     * ErrorHandler is not seen.
     */
    private HttpManager() {
        //初始化发起网络请求前的参数
        context = AppContextHolder.getAppContext();
        httpService = ServiceManager.getInstance().getService(context, HttpService.class);
        initErrorHandler();
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which makes creation lazy and
     * thread-safe without locking.
     */
    private static class InstanceHolder {
        private static HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initErrorHandler() {
        ServiceLoader<ErrorHandler> serviceLoader = ServiceLoader.load(ErrorHandler.class);
        // errorHandler may be null, and handleError then reports every error as unhandled.
        errorHandler = serviceLoader.get();
    }

    private HostProvider getHostProvider(Context context, String productId) {
        EnvService envService = ServiceManager.getInstance().getService(context, EnvService.class);
        return envService.getHostProvider(productId);
    }

    @SuppressWarnings("unchecked")
    public <T> void performRequest(Request<T> request, HttpCallback<T> callback) {
        // The request class must carry ApiAnnotation; its productId picks both the builder and the
        // host provider.
        ApiAnnotation apiAnnotation = request.getClass().getAnnotation(ApiAnnotation.class);
        final String api = apiAnnotation.api();

        HMProviderLoader<RequestBuilder> builderServiceLoader = HMProviderLoader.load(RequestBuilder.class);
        RequestBuilder builder = builderServiceLoader.getFirstInstance(apiAnnotation.productId());
        // apply must come before the build calls, because they read the state it sets.
        builder.apply(context, apiAnnotation, request);
        String url = builder.buildUrl(getHostProvider(context, apiAnnotation.productId()));
        String bodyString;
        try {
            bodyString = builder.buildBody();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            // If a field cannot be read, the body falls back to an empty JSON object and the
            // request is still sent.
            bodyString = "{}";
        }
        List<Pair<String, String>> headers = builder.buildHeaders();
        // The response class comes from the request's generic parameter, e.g. an implementation of
        // Request<Foo> has its data parsed into Foo.
        final Class<T> responseType = (Class<T>) TypeResolver.getGenericTypeParameter(request);
        MockService mockService = ServiceManager.getInstance().getService(context, MockService.class);
        // A non-null mock for this api answers without a network call; a null mock falls through
        // to the real request.
        if (mockService != null) {
            final T data = (T) mockService.mockData(apiAnnotation.api(), responseType);
            if (data != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
                return;
            }
        }
        httpService.performHttpRequest(url, bodyString, headers, new Callback() {
            @Override
            public void onSuccess(String response) {
                LogHelper.d(TAG, "response for [" + api + "] is " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when code is absent, so such a reply takes the failure branch
                    // with code 0.
                    int code = jsonObject.optInt("code");
                    if (code == CODE_SUCCESS) {
                        String data = jsonObject.optString("data");
                        // Data that JsonUtil judges empty is replaced by "{}" before it is
                        // deserialized.
                        if (JsonUtil.isEmpty(data)) {
                            data = "{}";
                        }
                        T result = JsonUtil.objectFromJson(data, responseType);
                        notifySuccess(result);
                    } else {
                        String msg = jsonObject.optString("msg");
                        KopError error = new KopError();
                        error.code = code;
                        error.msg = msg;
                        // A true return means the handler consumed the error, and the caller gets
                        // no onFail.
                        if (!HttpManager.this.handleError(error)) {
                            notifyFail(code, error.msg);
                        }
                    }
                } catch (Throwable error) {
                    // Malformed JSON or a failed deserialization is reported as code -1 with the
                    // localized server-error text.
                    notifyFail(-1, BikeResourceUtil.getString(context, R.string.bh_server_error));
                }
            }

            @Override
            public void onFail(String msg) {
                // Transport failures carry -1 and the message from the service.
                notifyFail(-1, msg);
            }

            private void notifySuccess(final T data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
            }

            private void notifyFail(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.d(TAG, "request failed for [" + api + "] , code is " + code + ", msg is " + msg);
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * @param error 错误的封装对象
     * @return true:表示已经被errorHandler消费。false:表示未全部消费和处理，由HttpManager继续消费
     */
    public boolean handleError(KopError error) {
        if (errorHandler != null) {
            return errorHandler.handleError(context, error);
        }
        return false;
    }
}
