package com.didi.bike.services.baseservice.http;

import android.util.Pair;

import com.didi.bike.services.baseservice.Service;

import java.util.List;

/**
 * A HttpService can be used through 3 approaches:
 * A. performHttpRequest with string format;
 * B. Create your special http service by designating an interface and RequestService impl.
 *    It is more convenient to use enum type of RequestService.
 *    @see RequestService
 * C. For more complicated relationship with API, define a specified interface for all API
 *    and use annotations, HttpServiceImpl would handle the implementation.
 */
public interface HttpService extends Service {
    /**
     * RELEASE_TIMEOUT is 10 * 1000 = 10000 and DEBUG_TIMEOUT is 20 * 1000 = 20000, so debug waits
     * twice as long. Callers pick one; the interface does not choose.
     */
    long RELEASE_TIMEOUT = 10 * 1000;
    long DEBUG_TIMEOUT = 20 * 1000;

    /**
     * Http get/post call, @see cancelHttpRequest to check the return value.
     *
     * @param url
     * @param param
     * @param callback
     * @return requestTask, should be used by cancelHttpRequest(requestTask)
     */
    Object performHttpRequest(String url, String param, List<Pair<String, String>> pairsHeader, Callback callback);

    /**
     * Load a http service, developer can bind its exactly API definition with RequestService,
     * or just enum the RequestService without any annotation.
     *
     * @param service
     * @param <T> exactly what the RequestService defined.
     * @return it better be specific T, rather than IPC type like int/String or JsonObject
     */
    <T> T loadService(RequestService service);

    /**
     * Cancel specific http call.
     *
     * @param requestTask requestTask returned when to call performHttpRequest
     */
    void cancelHttpRequest(Object requestTask);
}
