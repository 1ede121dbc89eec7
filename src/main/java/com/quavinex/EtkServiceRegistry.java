/*
 * Keeps a process-wide map from each service type to the ordered set of classes that provide it.
 * The static block fills the map once, when the class loads, by registering a fixed list of
 * provider classes. Each provider names its service types in its HMProvider annotation, so one
 * class may be filed under several services. Lookups hand back copies of the provider sets, and
 * createInstance builds a provider through its no-argument constructor. The registering and lookup
 * methods are static synchronized, so they share one lock, the class itself.
 */
package com.quavinex;

import com.didi.bike.components.auth.HKAuthFragment;
import com.didi.bike.components.auth.MainlandAuthFragment;
import com.didi.bike.components.auth.SesameAuthFragment;
import com.didi.bike.components.bikecombtrace.impl.BHCombTrace;
import com.didi.bike.components.bikecombtrace.impl.HTWCombTrace;
import com.didi.bike.components.bikediversion.impl.BHDiversion;
import com.didi.bike.components.bikediversion.impl.HTWDiversion;
import com.didi.bike.components.dispatchfee.BHDispatchFeeFragment;
import com.didi.bike.components.infoconfirm.InfoConfirmFragment;
import com.didi.bike.components.interrupt.UnlockRedirectFragment;
import com.didi.bike.components.interrupt.subcomp.BHCommonErrorComp;
import com.didi.bike.components.interrupt.subcomp.BHConfirmComp;
import com.didi.bike.components.interrupt.subcomp.BHDepositComp;
import com.didi.bike.components.interrupt.subcomp.BHLoadingComp;
import com.didi.bike.components.interrupt.subcomp.BHLocationComp;
import com.didi.bike.components.interrupt.subcomp.BHOrderRecoverComp;
import com.didi.bike.components.interrupt.subcomp.BHQaulifyComp;
import com.didi.bike.components.interrupt.subcomp.BHUserAgreementComp;
import com.didi.bike.components.interrupt.subcomp.BluetoothComp;
import com.didi.bike.components.interrupt.subcomp.HTWCommonErrorComp;
import com.didi.bike.components.interrupt.subcomp.HTWDepositComp;
import com.didi.bike.components.interrupt.subcomp.HTWHKAuthStatusComp;
import com.didi.bike.components.interrupt.subcomp.HTWLoadingComp;
import com.didi.bike.components.interrupt.subcomp.HTWOrderRecoverComp;
import com.didi.bike.components.interrupt.subcomp.HTWQaulifyComp;
import com.didi.bike.components.interrupt.subcomp.HTWRepairComp;
import com.didi.bike.components.interrupt.subcomp.HTWUserAgreementComp;
import com.didi.bike.components.scannerform.BikeScanFragment;
import com.didi.bike.components.scannerform.icon.BHScannerViewProvider;
import com.didi.bike.components.scannerform.icon.HTWScannerViewProvider;
import com.didi.bike.ebike.biz.recover.BHRecoverHelper;
import com.didi.bike.ebike.receiver.BHQrResultHandler;
import com.didi.bike.ebike.receiver.BHRecoverProtocolImpl;
import com.didi.bike.ebike.template.enservice.BHEndServiceFragment;
import com.didi.bike.ebike.template.riding.BHOnServiceFragment;
import com.didi.bike.ebike.template.unlock.BHUnlockingFragment;
import com.didi.bike.ebike.unlock.BHUnlockHandler;
import com.didi.bike.htw.receiver.HTWQrResultHandler;
import com.didi.bike.htw.receiver.HTWRecoverProtocolImpl;
import com.didi.bike.htw.unlock.BlueGogoUnlockHandler;
import com.didi.bike.htw.unlock.NokeLockUnlockHandler;
import com.didi.bike.kop.BHOnlineHostProvider;
import com.didi.bike.kop.BHRequestBuilder;
import com.didi.bike.kop.HTWOnlineHostProvider;
import com.didi.bike.kop.HTWRequestBuilder;
import com.quavinex.anno.HMProvider;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registration for the implementations annotated with {@link HMProvider}, read by {@link HMProviderLoader}.
 */
public final class EtkServiceRegistry {

    /**
     * Keyed by service type, and LinkedHashMap and LinkedHashSet keep first-registration order, so
     * get lists providers in the order of the static block. This field must stay declared above
     * the static block: static initializers run in textual order, and register would otherwise
     * meet a null map.
     */
    private static final Map<Class<?>, Set<Class<?>>> services = new LinkedHashMap<Class<?>, Set<Class<?>>>();

    private EtkServiceRegistry() {
    }

    /**
     * Register each type that the provider's {@link HMProvider} annotation names.
     */
    public static synchronized void register(Class<?> provider) {
        // The provider must carry HMProvider, since getAnnotation returns null otherwise and the
        // loop throws NullPointerException. An empty value array registers nothing.
        for (Class<?> service : provider.getAnnotation(HMProvider.class).value()) {
            register(service, provider);
        }
    }

    public static synchronized void register(Class<?> service, Class<?> provider) {
        Set<Class<?>> providers = services.get(service);
        // The first provider of a service creates its set, and later ones join it.
        if (providers == null) {
            providers = new LinkedHashSet<Class<?>>();
            services.put(service, providers);
        }
        // A provider registered twice for the same service stays in the set once, at its first
        // position, because the set ignores the duplicate.
        providers.add(provider);
    }

    /**
     * @return a new set of the providers of the service, in registration order
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized <S> Set<Class<? extends S>> get(Class<S> service) {
        Set<Class<?>> providers = services.get(service);
        // The copy lets callers change the returned set without touching the registry, and an
        // unknown service yields an empty set rather than null. The map holds plain Class<?>
        // values, so the raw copy is cast to the caller's element type with no check that each
        // class extends S.
        return providers == null ? new LinkedHashSet<Class<? extends S>>() : new LinkedHashSet(providers);
    }

    public static <S> S createInstance(Class<? extends S> provider) throws Exception {
        // Only a no-argument constructor is used. getDeclaredConstructor throws
        // NoSuchMethodException when the class has none, and an exception thrown by the
        // constructor reaches the caller wrapped in InvocationTargetException. This method is not
        // synchronized because it reads no shared state.
        java.lang.reflect.Constructor<? extends S> constructor = provider.getDeclaredConstructor();
        // Lets private or package-private constructors be called from here.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    static {
        // Runs once, on first use of the class, and finishes before any caller of get can see the
        // map. Each line files one provider under every service its annotation lists.
        register(HKAuthFragment.class);
        register(MainlandAuthFragment.class);
        register(SesameAuthFragment.class);
        register(BHCombTrace.class);
        register(HTWCombTrace.class);
        register(BHDiversion.class);
        register(HTWDiversion.class);
        register(BHDispatchFeeFragment.class);
        register(InfoConfirmFragment.class);
        register(UnlockRedirectFragment.class);
        register(BHCommonErrorComp.class);
        register(BHConfirmComp.class);
        register(BHDepositComp.class);
        register(BHLoadingComp.class);
        register(BHLocationComp.class);
        register(BHOrderRecoverComp.class);
        register(BHQaulifyComp.class);
        register(BHUserAgreementComp.class);
        register(BluetoothComp.class);
        register(HTWCommonErrorComp.class);
        register(HTWDepositComp.class);
        register(HTWHKAuthStatusComp.class);
        register(HTWLoadingComp.class);
        register(HTWOrderRecoverComp.class);
        register(HTWQaulifyComp.class);
        register(HTWRepairComp.class);
        register(HTWUserAgreementComp.class);
        register(BikeScanFragment.class);
        register(BHScannerViewProvider.class);
        register(HTWScannerViewProvider.class);
        register(BHRecoverHelper.class);
        register(BHQrResultHandler.class);
        register(BHRecoverProtocolImpl.class);
        register(BHEndServiceFragment.class);
        register(BHOnServiceFragment.class);
        register(BHUnlockingFragment.class);
        register(BHUnlockHandler.class);
        register(HTWQrResultHandler.class);
        register(HTWRecoverProtocolImpl.class);
        register(BlueGogoUnlockHandler.class);
        register(NokeLockUnlockHandler.class);
        register(BHOnlineHostProvider.class);
        register(BHRequestBuilder.class);
        register(HTWOnlineHostProvider.class);
        register(HTWRequestBuilder.class);
    }
}
