package com.didi.ofo.business.net;

import android.content.Context;

import com.didi.bike.services.baseservice.ServiceManager;
import com.didi.bike.services.baseservice.http.Callback;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.MainHandler;
import com.didi.ofo.business.model.OfoBaseObject;
import com.didi.ofo.business.net.request.OfoRequest;

/**
 * Posts a request's fields as JSON to its path on the ofo server, parses the answer into the
 * callback's object and calls the callback on the main thread. The server's address is read on
 * each call from the system property {@link #URL_PROPERTY} (e.g. http://127.0.0.1:8080), so runs
 * and tests point it at this machine; without it, {@link #DEFAULT_URL}.
 */
public final class OfoRequestService {
    public static final String URL_PROPERTY = "bike.ofo.url";
    static final String DEFAULT_URL = "https://ofo.bike.example";

    private static final MainHandler mainHandler = new MainHandler();

    private OfoRequestService() {
    }

    public static <T extends OfoBaseObject> void doHttpRequest(Context context, OfoRequest request,
            final OfoRpcCallback<T> callback) {
        HttpService httpService = ServiceManager.getInstance().getService(context.getApplicationContext(), HttpService.class);
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL) + request.getPath();
        final T response = callback.response;
        httpService.performHttpRequest(url, JsonUtil.jsonFromObject(request), null, new Callback() {
            @Override
            public void onSuccess(String answer) {
                response.parse(answer);
                deliver(response.isAvailable());
            }

            @Override
            public void onFail(String message) {
                response.setErrorMsg(message);
                deliver(false);
            }

            private void deliver(final boolean available) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (available) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response);
                        }
                    }
                });
            }
        });
    }
}
