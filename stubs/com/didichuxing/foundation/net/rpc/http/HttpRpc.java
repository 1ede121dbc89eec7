// Stand-in for the host's network library (host library not here): one HTTP call, sent with HttpURLConnection on a background thread.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpHeader;
import com.didichuxing.foundation.rpc.Rpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public class HttpRpc implements Rpc {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private final HttpRpcClient client;
    private final HttpRpcRequest request;
    private volatile boolean canceled;

    HttpRpc(HttpRpcClient client, HttpRpcRequest request) {
        this.client = client;
        this.request = request;
    }

    /** The callback runs on the background thread; a reply with a status of 400 or more is a failure. */
    @Override
    public Object enqueue(final Rpc.Callback callback) {
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    answer(callback);
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            }
        });
        return this;
    }

    /** The calls enqueued whose callbacks have not yet returned. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private void answer(Rpc.Callback callback) {
        HttpRpcResponse response;
        try {
            response = execute();
        } catch (IOException e) {
            if (!canceled) {
                callback.onFailure(request, e);
            }
            return;
        }
        if (canceled) {
            return;
        }
        if (response.getStatus() >= 400) {
            callback.onFailure(request, new IOException("HTTP " + response.getStatus() + " from " + request.url));
        } else {
            callback.onSuccess(response);
        }
    }

    void cancel() {
        canceled = true;
    }

    private HttpRpcResponse execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                if (client.sslSocketFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(client.sslSocketFactory);
                }
                if (client.hostnameVerifier != null) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(client.hostnameVerifier);
                }
            }
            connection.setConnectTimeout((int) client.connectTimeout);
            connection.setReadTimeout((int) client.readTimeout);
            connection.setRequestMethod(request.method);
            for (HttpHeader header : request.headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.body.getContentType());
                OutputStream out = connection.getOutputStream();
                out.write(request.body.getBytes());
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String content = in == null ? "" : new StringDeserializer().deserialize(in);
            return new HttpRpcResponse(status, HttpBody.newInstance(connection.getContentType(), content));
        } finally {
            connection.disconnect();
        }
    }

    public interface Callback extends Rpc.Callback {
    }
}
