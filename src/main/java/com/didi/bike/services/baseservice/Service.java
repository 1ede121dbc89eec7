package com.didi.bike.services.baseservice;

import android.content.Context;

/**
 * This Service interface should be the parent interface of all services in the platform.
 * The most common approach to implement a service in the platform is to define a service
 * interface, and let it be inherited interface of current one.
 *
 * For example, LogService interface defined below :
 * public interface LogService extends Service {
 *      void log(String tag, String msg);
 * }
 */
public interface Service {
    /**
     * Every service should have its attachContext method, to initialize application context.
     * To Service consumer, that means no need to attach context again, just get service and use it directly.
     * @param context application context
     */
    void attachContext(Context context);
}
