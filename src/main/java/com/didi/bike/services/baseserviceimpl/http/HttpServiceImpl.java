/*
 * Sends JSON POST requests and builds RPC proxies on top of the foundation RPC library.
 * attachContext must run first: it creates the RpcServiceFactory, an http client and an https
 * client with shared timeouts, and looks up an optional HttpRecorder. performHttpRequest picks a
 * client by URL prefix, records the request and enqueues it. The callback reads the body as a
 * string, records it and hands it to the caller's Callback. loadService instead wraps a
 * RequestService's interface in a dynamic proxy.
 */
package com.didi.bike.services.baseserviceimpl.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.bike.R;
import com.didi.bike.util.CommonUtil;
import com.didi.bike.services.baseservice.http.Callback;
import com.didi.bike.services.baseservice.http.HttpRecorder;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.services.baseservice.http.RequestService;
import com.didi.bike.util.BikeResourceUtil;
import com.didi.bike.utils.HttpsUtil;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.net.http.SimpleHttpHeader;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcRequest;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@ServiceProvider(HttpService.class)
public class HttpServiceImpl implements HttpService {

    private RpcServiceFactory rpcServiceFactory;
    private HttpRecorder recorder;
    /**
     * Both clients stay null until attachContext runs.
     */
    private RpcClient<? extends RpcRequest, ? extends RpcResponse> httpClient;
    private RpcClient<? extends RpcRequest, ? extends RpcResponse> httpsClient;
    private Context context;

    @Override
    public Object performHttpRequest(String url, String dataJson, List<Pair<String, String>> headers, final Callback callback) {

        // A null body is sent as the empty JSON object "{}"; the request is always a POST.
        if (dataJson == null) {
            dataJson = "{}";
        }
        HttpBody body = HttpBody.newInstance("application/json", dataJson);
        // set headers
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .addHeaders(toHeaders(headers))
                .post(url, body)
                .build();
        String scheme = url;
        RpcClient<? extends RpcRequest, ? extends RpcResponse> client;
        if(!TextUtils.isEmpty(scheme) && scheme.startsWith("https")){
            client = httpsClient;
        }else{
            client = httpClient;
        }
        // The recorder may be absent, so every use is null-checked; it sees the request before the
        // request is enqueued.
        if (recorder != null) {
            recorder.onRequest(url, dataJson);
        }
        // The raw cast lets the wildcard-typed client accept this request; whatever enqueue
        // returns goes back to the caller.
        return ((RpcClient) client).newRpc(request).enqueue(createCallback(url, callback));
    }

    private HttpRpc.Callback createCallback(final String url, final Callback callback) {
        return new HttpRpc.Callback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((HttpRpcResponse) response);
            }

            @Override
            public void onFailure(Object request, IOException exception) {
                handleFailure((HttpRpcRequest) request, exception);
            }

            public void handleResponse(HttpRpcResponse response) {
                try {
                    // The whole body is read into one string before the recorder and the callback
                    // see it.
                    InputStream is = response.getEntity().getContent();
                    StringDeserializer stringDeserializer = new StringDeserializer();
                    String res = stringDeserializer.deserialize(is);
                    if (recorder != null) {
                        recorder.onResponse(url, res);
                    }
                    if (callback != null) {
                        callback.onSuccess(res);
                    }
                } catch (Throwable e) {
                    // Any Throwable in the try block, including one thrown by callback.onSuccess,
                    // ends in callback.onFail with a localized resource string.
                    if (callback != null) {
                        String paramIllegal = BikeResourceUtil.getString(context, R.string.ofo_param_illegal);
                        callback.onFail(paramIllegal);
                    }
                }

            }

            // Failures are not recorded; the IOException is dropped and only a localized message
            // reaches the callback.
            public void handleFailure(HttpRpcRequest request, IOException exception) {
                if (callback != null) {
                    String netWorkError = BikeResourceUtil.getString(context, R.string.ofo_param_illegal);
                    callback.onFail(netWorkError);
                }
            }
        };
    }

    /**
     * Returns null, not an empty list, when pairs is null or empty.
     */
    private Iterable<HttpHeader> toHeaders(List<Pair<String, String>> pairs) {
        List<HttpHeader> headers = null;
        if (pairs != null && pairs.size() != 0) {
            headers = new ArrayList<>();
            for (Pair<String, String> pair : pairs) {
                HttpHeader header = new SimpleHttpHeader(pair.first, pair.second);
                headers.add(header);
            }
        }
        return headers;
    }

    @Override
    public void cancelHttpRequest(Object key) {
        // The key is cancelled on both clients, since this method cannot tell which client issued
        // it.
        httpClient.cancel(key);
        httpsClient.cancel(key);
    }

    @Override
    public <T> T loadService(RequestService requestService) {
        // The RequestService supplies the interface and its base URL; createProxy is called with
        // no extra parameter.
        Class<? extends RpcService> service = requestService.getService();
        String baseUrl = requestService.getUrl();
        return (T) createProxy(service, Uri.parse(baseUrl), null);
    }

    <T extends RpcService> T createProxy(Class<T> service, Uri baseUri, Object param) {
        // Using the interface's own class loader lets the proxy implement it; every call goes to
        // an RpcInvocationHandler built from the factory, the interface, the base Uri and param.
        ClassLoader classLoader = service.getClassLoader();
        return (T) Proxy.newProxyInstance(classLoader, new Class[] {service}, new RpcInvocationHandler(this.rpcServiceFactory, service, baseUri, param));
    }

    @Override
    public void attachContext(Context context) {
        this.context = context;
        rpcServiceFactory = new RpcServiceFactory(context);
        httpClient = rpcServiceFactory.getRpcClient("http").newBuilder()
                .setConnectTimeout(getTimeout())
                .setReadTimeout(getTimeout())
                .setWriteTimeout(getTimeout())
                .build();
        httpsClient = rpcServiceFactory.getRpcClient("https").newBuilder()
                .setConnectTimeout(getTimeout())
                .setReadTimeout(getTimeout())
                .setWriteTimeout(getTimeout())
                .setSSLSocketFactory(HttpsUtil.getSSLSocketFactory())
                .setHostnameVerifier(HttpsUtil.getHostNameVerifier()).build();
        // Looked up through the SPI ServiceLoader; the rest of the class tolerates a null result.
        recorder = ServiceLoader.load(HttpRecorder.class).get();
    }

    /**
     * Same value for the connect, read and write timeouts: 20000 on debug builds, otherwise 10000;
     * context must already be set because isDebugBuild reads it.
     */
    private long getTimeout() {
        if (CommonUtil.isDebugBuild(context)) {
            return 20000L;
        }
        return 10000L;
    }
}
