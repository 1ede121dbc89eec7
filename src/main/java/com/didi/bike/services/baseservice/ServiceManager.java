/*
 * Lazily created singleton that builds a fixed table of service implementations, keyed by
 * interface, once in its constructor. getService checks a cache keyed by class name first. On a
 * miss it takes the registered instance, attaches the application context and caches it, all under
 * one lock on the manager. getNewService skips both maps and asks the SPI ServiceLoader for an
 * instance, attaching context the same way. clear empties only the name cache, so the next
 * getService call re-attaches context to the same registered instance.
 */
package com.didi.bike.services.baseservice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.didi.bike.htw.data.order.OrderMockServiceImpl;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.http.HttpService;
import com.didi.bike.services.baseservice.httploop.LoopService;
import com.didi.bike.services.baseservice.imageloader.ImageLoaderService;
import com.didi.bike.services.baseservice.log.LogService;
import com.didi.bike.services.baseservice.map.MapService;
import com.didi.bike.services.baseservice.mock.MockService;
import com.didi.bike.services.baseservice.notification.NotificationService;
import com.didi.bike.services.baseservice.passport.PassportService;
import com.didi.bike.services.baseservice.permission.PermissionService;
import com.didi.bike.services.baseservice.push.BHPushService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.services.baseserviceimpl.env.EnvServiceImpl;
import com.didi.bike.services.baseserviceimpl.http.HttpServiceImpl;
import com.didi.bike.services.baseserviceimpl.httploop.LoopServiceImpl;
import com.didi.bike.services.baseserviceimpl.imageloader.ImageLoaderServiceImpl;
import com.didi.bike.services.baseserviceimpl.log.LogServiceImpl;
import com.didi.bike.services.baseserviceimpl.map.MapServiceImpl;
import com.didi.bike.services.baseserviceimpl.notification.NotificationServiceImpl;
import com.didi.bike.services.baseserviceimpl.passport.PassportServiceImpl;
import com.didi.bike.services.baseserviceimpl.permission.PermissionServiceImpl;
import com.didi.bike.services.baseserviceimpl.push.PushServiceImpl;
import com.didi.bike.services.baseserviceimpl.storage.StorageServiceImpl;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Be singleton, used to manage all the Services, including default Service register and provide Service instance.
 */
public class ServiceManager {

    private static final String TAG = "ServiceManager";

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads; without it a thread could see the reference before the constructor has
     * filled the maps.
     */
    private static volatile ServiceManager instance;
    /**
     * Cache of services already handed out and given a context, keyed by the requested interface's
     * fully qualified class name; getService only touches it while holding the lock on this
     * manager.
     */
    private Map<String, Service> servicesByName;
    /**
     * Registry filled once in the constructor that maps each service interface to its single
     * shared implementation instance.
     */
    private Map<Class<? extends Service>, Service> servicesByType;

    public static ServiceManager getInstance() {
        // The first check skips locking on the common path; the second check inside the lock stops
        // two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Prevent outside instance.
     */
    private ServiceManager() {
        this.servicesByName = new HashMap<>();
        this.servicesByType = new HashMap<>();
        // Runs before the constructor returns, so every registered service exists by the time
        // getInstance publishes the manager.
        registerDefaultServices();
    }

    /**
     * Register a default list for all the Services to use.
     * Every Service should be registered here.
     * After that, Service consumers could get specific Service by servicesByType.
     */
    private void registerDefaultServices() {
        // http service.
        servicesByType.put(HttpService.class, new HttpServiceImpl());

        // map service
        servicesByType.put(MapService.class, new MapServiceImpl());

        // log service
        servicesByType.put(LogService.class, new LogServiceImpl());

        //mock service
        servicesByType.put(MockService.class, new OrderMockServiceImpl());

        // storage service.
        servicesByType.put(StorageService.class, new StorageServiceImpl());

        // env service.
        servicesByType.put(EnvService.class, new EnvServiceImpl());

        // passport service
        servicesByType.put(PassportService.class, new PassportServiceImpl());

        // HttpLoop service
        servicesByType.put(LoopService.class, new LoopServiceImpl());

        // push service
        servicesByType.put(BHPushService.class, new PushServiceImpl());

        // notification service
        servicesByType.put(NotificationService.class, new NotificationServiceImpl());

        // image loader service
        servicesByType.put(ImageLoaderService.class, new ImageLoaderServiceImpl());

        // permissioin service
        servicesByType.put(PermissionService.class,new PermissionServiceImpl());

    }

    /**
     * Get specific Service.
     * @param context application context.
     * @param clazz type of service to get
     * @param <T> class implements the service
     * @return exactly service in T
     */
    @SuppressWarnings("unchecked")
    public <T extends Service> T getService(Context context, Class<T> clazz) {
        T service = null;
        // A null type throws an unchecked exception instead of returning null, so callers can tell
        // a bad argument apart from an unregistered service.
        if (clazz == null) {
            throw new RuntimeException("Service type should not be null!");
        }

        String name = clazz.getName();
        Log.d(TAG, buildLogMessage("getService : " + name));
        synchronized (this) {
            // The lookup, the context attachment and the cache insert sit in one synchronized
            // block, so attachContext runs once per interface name between clears even when
            // threads race.
            if (servicesByName.containsKey(name)) {
                service = (T) servicesByName.get(name);
            } else {
                // On a cache miss it falls back to the type registry; a never-registered interface
                // yields null and is not cached, so every later call repeats the lookup and
                // returns null again.
                service = getRegisteredService(clazz);
                if (service != null) {
                    //Attach context to service.
                    if (context != null) {
                        // Only the application context is passed on, so a service kept in this
                        // long-lived cache holds the app-wide context rather than the caller's; a
                        // null context is forwarded as null.
                        service.attachContext(context.getApplicationContext());
                    } else {
                        service.attachContext(null);
                    }
                    servicesByName.put(name, service);
                }
            }
        }
        return service;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <T extends Service> T getRegisteredService(Class<T> clazz) {
        // Matches the Class object exactly, so asking with an implementation class or a
        // sub-interface instead of the registered interface returns null.
        if (servicesByType.containsKey(clazz)) {
            return (T) servicesByType.get(clazz);
        }
        return null;
    }

    private String buildLogMessage(String message) {
        StringBuilder buf = new StringBuilder();
        // Example: on a thread with id 7 named "main", the result is "[Thread-7(main)] getService
        // : com.didi.bike.services.baseservice.log.LogService"; any thread whose name is not
        // exactly "main" is tagged "(non-main)".
        buf.append("[Thread-").append(Thread.currentThread().getId());
        String threadName = Thread.currentThread().getName();
        if (!TextUtils.isEmpty(threadName) && TextUtils.equals(threadName, "main")) {
            buf.append("(").append(threadName).append(")");
        } else {
            buf.append("(non-main)");
        }
        buf.append("]");
        buf.append(" ").append(message);
        return buf.toString();
    }

    /**
     * Get a specific Service new instance.
     * @param context application context.
     * @param clazz type of service to get
     * @param <T> class implements the service
     * @return a new specific Service instance in T
     */
    @SuppressWarnings("unchecked")
    public <T extends Service> T getNewService(Context context, Class<T> clazz) {
        T service = null;
        if (clazz == null) {
            throw new RuntimeException("Service type should not be null!");
        }
        // Goes to the SPI loader every time, not to the registry or cache, so nothing here keeps
        // the result; a null loader or a null from get() is returned as is, with no context
        // attached.
        ServiceLoader<T> serviceLoader = ServiceLoader.load(clazz);
        if (serviceLoader == null) {
            return service;
        } else {
            service = serviceLoader.get();
            if (service == null) {
                return service;
            } else {
                //Attach context to service.
                if (context != null) {
                    service.attachContext(context.getApplicationContext());
                } else {
                    service.attachContext(null);
                }
            }
        }

        return service;
    }

    public void clear() {
        // Drops only the name cache; the registry keeps the same objects, so later getService
        // calls attach a context to them again and re-cache them.
        servicesByName.clear();
    }
}
