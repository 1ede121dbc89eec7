/*
 * Keeps a process-wide table that maps service types to the provider classes that implement them,
 * and maps each provider class to a factory that builds a new instance. The static initializer
 * fills the table with the built-in providers during class setup, and register adds more at
 * runtime through a reflection-based factory. get hands out a read-only view of a service's
 * providers in the order they were first added, and createProvider, visible only inside this
 * package, looks up a provider's factory and calls it. Both maps are shared static state, and
 * every method here is synchronized on the class.
 */
package com.didichuxing.foundation.spi;

import android.support.v4.app.Fragment;

import com.didi.beatles.im.api.url.IMBaseUrl;
import com.didi.bike.components.recovery.RecoverHelper;
import com.didi.bike.delegate.BHActivityDelegate;
import com.didi.bike.delegate.BHApplicationDelegate;
import com.didi.bike.delegate.BikeActivityDelegate;
import com.didi.bike.delegate.BikeApplicationDelegate;
import com.didi.bike.dqr.DqrConfig;
import com.didi.bike.ebike.template.home.BHHomeFragment;
import com.didi.bike.services.baseserviceimpl.http.HttpServiceImpl;
import com.didi.bike.htw.biz.recovery.HTWRecoverHelper;
import com.didi.bike.htw.data.order.OrderMockServiceImpl;
import com.didi.bike.htw.template.home.HTWHomeFragment;
import com.didi.bike.services.baseserviceimpl.imageloader.ImageLoaderServiceImpl;
import com.didi.bike.kop.BHOnlineHostProvider;
import com.didi.bike.kop.BHRequestBuilder;
import com.didi.bike.base.http.base.ErrorHandler;
import com.didi.bike.kop.ErrorHandlerImpl;
import com.didi.bike.kop.HTWOnlineHostProvider;
import com.didi.bike.kop.HTWRequestBuilder;
import com.didi.bike.base.http.base.RequestBuilder;
import com.didi.bike.qr.BHQrService;
import com.didi.bike.qr.HTWQrService;
import com.didi.bike.receiver.BizSwitchReceiver;
import com.didi.bike.receiver.HistoryOrderRecoverReceiver;
import com.didi.bike.receiver.OrderRecoverReceiver;
import com.didi.bike.receiver.QrResultReceiver;
import com.didi.bike.services.baseservice.analysis.AnalysisService;
import com.didi.bike.services.baseserviceimpl.log.LogServiceImpl;
import com.didi.bike.services.baseserviceimpl.analysis.AnalysisServiceImpl;
import com.didi.bike.services.baseserviceimpl.env.EnvServiceImpl;
import com.didi.bike.services.baseserviceimpl.httploop.LoopServiceImpl;
import com.didi.bike.services.baseserviceimpl.map.MapServiceImpl;
import com.didi.bike.services.baseserviceimpl.notification.NotificationServiceImpl;
import com.didi.bike.services.baseserviceimpl.passport.PassportServiceImpl;
import com.didi.bike.services.baseserviceimpl.permission.PermissionServiceImpl;
import com.didi.bike.services.baseserviceimpl.push.PushServiceImpl;
import com.didi.bike.services.baseserviceimpl.share.IPlatform;
import com.didi.bike.services.baseserviceimpl.share.ShareServiceImpl;
import com.didi.bike.services.baseserviceimpl.share.WechatPlatform;
import com.didi.bike.services.baseserviceimpl.storage.StorageServiceImpl;
import com.didi.bike.services.baseserviceimpl.toast.ToastServiceImpl;
import com.didi.bike.services.baseservice.env.EnvService;
import com.didi.bike.services.baseservice.env.HostProvider;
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
import com.didi.bike.services.baseservice.share.ShareService;
import com.didi.bike.services.baseservice.storage.StorageService;
import com.didi.bike.services.baseservice.toast.ToastService;
import com.didi.bike.token.OfoAddTokenService;
import com.didi.carsharing.business.qrcode.CarSharingQrCodeService;
import com.didi.carsharing.business.receiver.QrCodeReceiver;
import com.didi.carsharing.delegate.CarSharingActivityDelegate;
import com.didi.carsharing.receiver.CarSharingRecoverReceiver;
import com.didi.carsharing.template.home.entrance.CarSharingHomeFragment;
import com.didi.commoninterfacelib.config.ISystemUtil;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.commoninterfacelib.web.IPlatformWebPageActionRegister;
import com.didi.feeds.AgentServiceInterceptor;
import com.didi.hydra.HydraInterceptor2;
import com.didi.ofo.recovery.OfoOrderRecovery;
import com.didi.onecar.business.car.delegate.CarBusinessSwitcher;
import com.didi.onecar.business.car.receiver.OneTravelReceiver;
import com.didi.onecar.business.car.receiver.RecoverReceiver;
import com.didi.onecar.business.car.security.A3Manager;
import com.didi.onecar.business.driverservice.ui.DriverServiceFragment;
import com.didi.onecar.business.firstclass.delegate.FirstclassBusinessSwitcher;
import com.didi.onecar.business.flier.delegate.FlierBusinessSwitcher;
import com.didi.onecar.business.taxi.delegate.TaxiBusinessSwitcher;
import com.didi.onecar.business.taxi.receiver.TaxiExternalIntentReceiver;
import com.didi.onecar.business.taxi.receiver.TaxiSchemeReceiver;
import com.didi.onecar.business.taxi.ui.fragment.TaxiElderFragment;
import com.didi.onecar.business.taxi.ui.fragment.TaxiHomeFragment;
import com.didi.onecar.business.unitaxi.delegate.UNITaxiBusinessSwitcher;
import com.didi.onecar.delegate.CarSharingBusinessSwitcher;
import com.didi.onecar.delegate.DriverApplicationDelegate;
import com.didi.onecar.delegate.DriverServiceActivityDelegate;
import com.didi.onecar.delegate.DriverServiceBusinessSwitcher;
import com.didi.onecar.delegate.FirstClassApplicationDelegate;
import com.didi.onecar.delegate.FlashActivityDelegate;
import com.didi.onecar.delegate.FlierApplicationDelegate;
import com.didi.onecar.delegate.OneCarActivityDelegate;
import com.didi.onecar.delegate.OneCarAllServicesFunction;
import com.didi.onecar.delegate.OneCarApplicationDelegate;
import com.didi.onecar.delegate.TaxiApplicationDelegate;
import com.didi.onecar.delegate.UniTaxiApplicationDelegate;
import com.didi.onecar.extended.ExtendedActivityDelegate;
import com.didi.onecar.extended.ExtendedApplicationDelegate;
import com.didi.onecar.extended.ExtendedBusinessSwitcher;
import com.didi.onecar.extended.ExtendedBusinessVisibilityDelegate;
import com.didi.onecar.extended.ExtendedFragment;
import com.didi.onecar.extended.ExtendedRecoverReceiver;
import com.didi.onecar.template.home.entrance.CarHomeFragment;
import com.didi.onecar.template.home.entrance.CarPoolFragment;
import com.didi.onecar.template.home.entrance.FirstClassHomeFragment;
import com.didi.onecar.template.home.entrance.FlierHomeFragment;
import com.didi.onecar.template.home.entrance.TransRegionFragment;
import com.didi.onecar.template.home.entrance.UniTaxiHomeFragment;
import com.didi.onecar.tracker.ApiBizStatusInterceptor;
import com.didi.onekeyshare.callback.ICallbackComponent;
import com.didi.onekeyshare.wrapper.AlipayPlatform;
import com.didi.onekeyshare.wrapper.CallbackComponent;
import com.didi.onekeyshare.wrapper.EmailPlatform;
import com.didi.onekeyshare.wrapper.FacebookPlatform;
import com.didi.onekeyshare.wrapper.InternationalPlatform;
import com.didi.onekeyshare.wrapper.QQActivityResultProcessor;
import com.didi.onekeyshare.wrapper.QQPlatform;
import com.didi.onekeyshare.wrapper.QQShareViewAdapter;
import com.didi.onekeyshare.wrapper.QQZoneShareViewAdapter;
import com.didi.onekeyshare.wrapper.SmsPlatform;
import com.didi.onekeyshare.wrapper.WXMomentShareViewAdapter;
import com.didi.onekeyshare.wrapper.WXShareViewAdapter;
import com.didi.sdk.app.ActivityLifecycleManager;
import com.didi.sdk.app.CommonProductMainActivityDelegate;
import com.didi.sdk.app.DidiBroadcastReceiver;
import com.didi.sdk.app.IHomeSwitchCity;
import com.didi.sdk.app.ISchemeDispatcherHandler;
import com.didi.sdk.app.OneAlarmLocateKeeper;
import com.didi.sdk.app.delegate.ActivityDelegate;
import com.didi.sdk.app.delegate.AllServicesFunction;
import com.didi.sdk.app.delegate.ApplicationDelegate;
import com.didi.sdk.app.delegate.BusinessSwitcher;
import com.didi.sdk.app.delegate.BusinessVisibilityDelegate;
import com.didi.sdk.app.delegate.CommonProductActivityDelegate;
import com.didi.sdk.app.delegate.CommonProductApplicationDelegate;
import com.didi.sdk.app.delegate.IMUrlDelegate;
import com.didi.sdk.app.delegate.MainActivityCommonProductWizardDelegate;
import com.didi.sdk.business.OperationWebFragment;
import com.didi.sdk.business.UpgradeWebFragment;
import com.didi.sdk.business.WarmUpWebFragment;
import com.didi.sdk.component.protocol.IA3Manager;
import com.didi.sdk.component.protocol.IAccountComponent;
import com.didi.sdk.component.protocol.IHistoryComponent;
import com.didi.sdk.component.protocol.IHomeTabComponent;
import com.didi.sdk.component.protocol.IMisComponent;
import com.didi.sdk.component.protocol.IMultiLocaleComponent;
import com.didi.sdk.component.protocol.IPushComponent;
import com.didi.sdk.component.protocol.ISettingComponent;
import com.didi.sdk.component.protocol.ISidebarComponent;
import com.didi.sdk.component.share.AliCircleShareViewAdapter;
import com.didi.sdk.component.share.AliShareViewAdapter;
import com.didi.sdk.component.share.IActivityResultProcessor;
import com.didi.sdk.component.share.IShareViewAdapter;
import com.didi.sdk.component.web.PassengerWebPageActionRegisterImpl;
import com.didi.sdk.component.web.Test2ActionWebActivty;
import com.didi.sdk.component.web.TestActionWebActivty;
import com.didi.sdk.componentspi.AccountComponent;
import com.didi.sdk.componentspi.HistoryComponent;
import com.didi.sdk.componentspi.HomeSwitchCityComponent;
import com.didi.sdk.componentspi.HomeTabComponent;
import com.didi.sdk.componentspi.MisComponent;
import com.didi.sdk.componentspi.NationTypeComponent;
import com.didi.sdk.componentspi.SettingComponent;
import com.didi.sdk.componentspi.SidebarComponent;
import com.didi.sdk.config.commonconfig.db.CommonDB;
import com.didi.sdk.entrance.OverseaWebFragment;
import com.didi.sdk.entrance.RrCheWebFragment;
import com.didi.sdk.fusionbridge.InvoiceModuleImpl;
import com.didi.sdk.fusionbridge.module.InvoiceModule;
import com.didi.sdk.home.navibar.HomeTabView;
import com.didi.sdk.home.view.title.ChinaHomeTabView;
import com.didi.sdk.home.view.title.ChinaHomeTopTitleBar;
import com.didi.sdk.home.view.title.ChinaWifiAndGpsActivityCallback;
import com.didi.sdk.home.view.title.HomeTopTitleBar;
import com.didi.sdk.map.LocateKeeper;
import com.didi.sdk.map.element.ChinaMyLocationMarker;
import com.didi.sdk.map.element.MyLocationMarker;
import com.didi.sdk.nation.INationTypeComponent;
import com.didi.sdk.net.HttpsInterceptor;
import com.didi.sdk.net.LonglinkTraceInterceptor;
import com.didi.sdk.net.NewHeaderContentInterceptor;
import com.didi.sdk.net.OmegaIdInterceptor2;
import com.didi.sdk.net.ParameterInterceptor;
import com.didi.sdk.net.TraceIdInterceptor2;
import com.didi.sdk.ormlitelibrary.IDB;
import com.didi.sdk.ormlitelibrary.ITable;
import com.didi.sdk.pay.IPayProxy;
import com.didi.sdk.pay.IPaymentComponent;
import com.didi.sdk.pay.PayProxy;
import com.didi.sdk.pay.PaymentComponent;
import com.didi.sdk.push.PushComponent;
import com.didi.sdk.push.SchemeDispatcherHandler;
import com.didi.sdk.receiver.OneReceiver;
import com.didi.sdk.receiver.ReboundDeeplinkReceive;
import com.didi.sdk.recover.RecoverActivityCallback;
import com.didi.sdk.scan.service.QrCodeBizService;
import com.didi.sdk.service.ParamService;
import com.didi.sdk.sidebar.AbsSideBar;
import com.didi.sdk.sidebar.ISideBarCompact;
import com.didi.sdk.sidebar.SideBarCompact;
import com.didi.sdk.sidebar.SideBarImpl;
import com.didi.sdk.sidebar.SideBarImplUS;
import com.didi.sdk.sidebar.setup.manager.ChinaUpdateManager;
import com.didi.sdk.sidebar.setup.manager.UpdateManager;
import com.didi.sdk.sidebar.setup.multilocale.MultiLocaleComponent;
import com.didi.sdk.spi.IMainActivityCommonProductWizardDelegate;
import com.didi.sdk.unittest.db.TestDB;
import com.didi.sdk.unittest.tb.UUer;
import com.didi.sdk.util.AboutApp;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.unifiedPay.component.activity.CouponsListWebActivityIntent;
import com.didi.unifiedPay.component.activity.RearEnterprisePayIntent;
import com.didi.unifiedPay.component.activity.WebActivityIntent;
import com.didi.unifiedPay.sdk.bankPay.BankPayIntent;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didi.zxing.barcodescanner.DecodeConfig;
import com.didichuxing.foundation.net.rpc.http.HttpClientConverter;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.InterceptorConverter;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Converter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Registration for service providers.
 */
public abstract class ServiceRegistry {

    /**
     * With the constructor private and the class abstract, no instance can be made and no subclass
     * can be declared outside this class. All state and behaviour is static, reached through the
     * class itself.
     */
    private ServiceRegistry() {
    }

    /**
     * Maps each service type to the set of its provider classes. LinkedHashMap keeps services in
     * first-registration order, and each LinkedHashSet value keeps providers in the order they
     * were first added, which is the order get exposes. These field initializers run before the
     * static block below only because they come first in the source; moving that block above them
     * would make its addProvider calls see null maps and fail class initialization.
     */
    private static final Map<Class<?>, Set<Class<?>>> services
            = new LinkedHashMap<Class<?>, Set<Class<?>>>();

    /**
     * Keyed by provider class alone, not by the service and provider pair. A class registered
     * under two services therefore shares one factory, and the later registration replaces the
     * earlier one. Every factory written in this file builds a fresh object on each call; nothing
     * here caches instances.
     */
    private static final Map<Class<?>, Callable<?>> factories
            = new LinkedHashMap<Class<?>, Callable<?>>();

    /**
     * Register a service provider.
     *
     * @param service service class
     * @param provider provider class
     * @param <S> service type
     * @param <P> provider type
     * @throws IllegalArgumentException if service or provider is null
     */
    public static synchronized <S, P extends S> void register(
            final Class<S> service,
            final Class<P> provider) {
        // Both checks run before either map is touched, so a null argument leaves the registry
        // unchanged. Without the first check a null service would be stored as a key, because
        // LinkedHashMap accepts null keys. Without the second, a null provider would enter the set
        // and its factory would fail only when called.
        if (service == null) {
            throw new IllegalArgumentException("service class is null");
        }
        if (provider == null) {
            throw new IllegalArgumentException("provider class is null");
        }
        // The factory defers construction: provider.newInstance runs on each createProvider call,
        // not here. A provider without an accessible no-argument constructor is therefore accepted
        // now and fails only when an instance is requested. Class.newInstance also rethrows any
        // exception the constructor throws, and that exception then propagates out of
        // createProvider unchanged.
        addProvider(service, provider, new Callable<P>() {
            @Override
            public P call() throws Exception {
                // Reflection uses the nullary constructor. An abstract class or an interface
                // passed as provider compiles against the P extends S bound, but it fails here
                // with InstantiationException rather than at registration time.
                return provider.newInstance();
            }
        });
    }

    /**
     * Shared by register and by the static block. When called from register it re-enters the class
     * lock the thread already holds, which Java monitors allow. Worked example: after class setup,
     * registering a class X for Fragment grows that set from 18 entries to 19, with X last, and
     * adds X's factory. Registering BHHomeFragment for Fragment again leaves the set at 18
     * entries, with BHHomeFragment still first, but its direct-constructor factory is swapped for
     * the reflection one.
     */
    private static synchronized <S, P extends S> void addProvider(
            Class<S> service,
            Class<P> provider,
            Callable<P> factory) {
        // Lookup is by exact Class key. Registering under a subtype or supertype of an existing
        // service creates a separate entry, and there is no inheritance between the two.
        Set<Class<?>> providers = services.get(service);
        // A service seen for the first time gets a new empty set here. That set becomes visible to
        // get only once the put below stores it.
        if (providers == null) {
            providers = new LinkedHashSet<Class<?>>();
        }
        // add returns false when the provider is already in the set. That result is ignored, so a
        // repeat keeps its earlier position and does not move to the end.
        providers.add(provider);
        // Needed to store a set that was just created above. For an existing service it puts back
        // the same set object, and LinkedHashMap keeps a key's original position on re-insertion,
        // so the order of services is not disturbed.
        services.put(service, providers);
        // Runs even when the set already held this provider, so the most recent registration
        // decides how the class is built, whichever service it came through.
        factories.put(provider, factory);
    }

    /**
     * Get providers for the service.
     *
     * @param service service class
     * @param <S> service type
     * @return provider classes
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized <S> Set<Class<? extends S>> get(Class<S> service) {
        // Returns providers in first-registration order. The result is a read-only view of the
        // stored set, not a copy, so providers registered for this service later show up in a view
        // already handed out. A caller that tries to add or remove through it gets
        // UnsupportedOperationException.
        Set<Class<?>> providers = services.get(service);
        if (providers == null) {
            // For a service with no providers, the shared immutable empty set comes back. Unlike a
            // view, it never picks up providers registered later, so a caller holding it must call
            // get again after such a registration.
            return Collections.emptySet();
        }
        // The raw cast skips the element type check. It holds for entries stored through register
        // and addProvider, whose P extends S bound allows only classes assignable to the service
        // to be stored under it.
        return (Set) Collections.unmodifiableSet(providers);
    }

    /**
     * Precondition: providerClass must already be registered, under any service; otherwise
     * factories.get yields null and the call throws NullPointerException. The factory runs inside
     * the class lock, so provider construction is serialized across threads, and a constructor
     * that calls get or register on the same thread re-enters without blocking. Exceptions from
     * the factory pass through unchanged.
     */
    @SuppressWarnings("unchecked")
    static synchronized <S> S createProvider(Class<? extends S> providerClass) throws Exception {
        // The unchecked cast trusts the caller's S to match the provider. For every factory in
        // this file, two calls for the same class return two different objects.
        return (S) factories.get(providerClass).call();
    }

    /**
     * 注册自带的实现.
     */
    static {
        // Runs once during class initialization, which the JVM finishes before any static method
        // here can execute on another thread, so these built-in providers come before anything
        // added through register in get's order. Calling addProvider directly skips register's
        // null checks and reflection; each factory calls its constructor itself. Fragment is the
        // support-library class, so it is a different key from android.app.Fragment. This is the
        // first of 18 Fragment providers.
        addProvider(Fragment.class, BHHomeFragment.class, new Callable<BHHomeFragment>() {
            @Override
            public BHHomeFragment call() throws Exception {
                return new BHHomeFragment();
            }
        });

        // Second Fragment provider. Like every factory in this block, the anonymous Callable
        // captures no outside state, so creating it during class setup does not depend on anything
        // else in the registry.
        addProvider(Fragment.class, HTWHomeFragment.class, new Callable<HTWHomeFragment>() {
            @Override
            public HTWHomeFragment call() throws Exception {
                return new HTWHomeFragment();
            }
        });

        // Third Fragment provider. Swapping two of these calls swaps the two classes' positions in
        // the set that get returns for Fragment.
        addProvider(Fragment.class, TaxiElderFragment.class, new Callable<TaxiElderFragment>() {
            @Override
            public TaxiElderFragment call() throws Exception {
                return new TaxiElderFragment();
            }
        });


        // The fully qualified name refers to the same class as the TaxiHomeFragment import, so
        // this registers one set entry and one factory, not two.
        addProvider(Fragment.class, com.didi.onecar.business.taxi.ui.fragment.TaxiHomeFragment.class,
                new Callable<com.didi.onecar.business.taxi.ui.fragment.TaxiHomeFragment>() {
                    @Override
                    public com.didi.onecar.business.taxi.ui.fragment.TaxiHomeFragment call()
                            throws Exception {
                        return new com.didi.onecar.business.taxi.ui.fragment.TaxiHomeFragment();
                    }
                });

        addProvider(Fragment.class, DriverServiceFragment.class,
                new Callable<DriverServiceFragment>() {
                    @Override
                    public DriverServiceFragment call() throws Exception {
                        return new DriverServiceFragment();
                    }
                });

        // Sixth Fragment provider. A caller that walks get(Fragment.class) and takes the first
        // match sees these classes strictly in the order written here.
        addProvider(Fragment.class, CarHomeFragment.class,
                new Callable<CarHomeFragment>() {
                    @Override
                    public CarHomeFragment call() throws Exception {
                        return new CarHomeFragment();
                    }
                });


        addProvider(Fragment.class, TransRegionFragment.class,
                new Callable<TransRegionFragment>() {
                    @Override
                    public TransRegionFragment call() throws Exception {
                        return new TransRegionFragment();
                    }
                });

        addProvider(Fragment.class, FlierHomeFragment.class,
                new Callable<FlierHomeFragment>() {
                    @Override
                    public FlierHomeFragment call() throws Exception {
                        return new FlierHomeFragment();
                    }
                });

        addProvider(Fragment.class, FirstClassHomeFragment.class,
                new Callable<FirstClassHomeFragment>() {
                    @Override
                    public FirstClassHomeFragment call() throws Exception {
                        return new FirstClassHomeFragment();
                    }
                });

        addProvider(Fragment.class, CarPoolFragment.class,
                new Callable<CarPoolFragment>() {
                    @Override
                    public CarPoolFragment call() throws Exception {
                        return new CarPoolFragment();
                    }
                });

        addProvider(Fragment.class, UniTaxiHomeFragment.class,
                new Callable<UniTaxiHomeFragment>() {
                    @Override
                    public UniTaxiHomeFragment call() throws Exception {
                        return new UniTaxiHomeFragment();
                    }
                });

        // Twelfth Fragment provider. Its factory, like the others, returns a new fragment on every
        // createProvider call, so two requests never share one fragment object.
        addProvider(Fragment.class, ExtendedFragment.class,
                new Callable<ExtendedFragment>() {
                    @Override
                    public ExtendedFragment call() throws Exception {
                        return new ExtendedFragment();
                    }
                });

        addProvider(Fragment.class, CarSharingHomeFragment.class,
                new Callable<CarSharingHomeFragment>() {
                    @Override
                    public CarSharingHomeFragment call() throws Exception {
                        return new CarSharingHomeFragment();
                    }
                });

        addProvider(Fragment.class, RrCheWebFragment.class,
                new Callable<RrCheWebFragment>() {
                    @Override
                    public RrCheWebFragment call() throws Exception {
                        return new RrCheWebFragment();
                    }
                });

        addProvider(Fragment.class, OverseaWebFragment.class,
                new Callable<OverseaWebFragment>() {
                    @Override
                    public OverseaWebFragment call() throws Exception {
                        return new OverseaWebFragment();
                    }
                });

        addProvider(Fragment.class, OperationWebFragment.class,
                new Callable<OperationWebFragment>() {
                    @Override
                    public OperationWebFragment call() throws Exception {
                        return new OperationWebFragment();
                    }
                });

        addProvider(Fragment.class, WarmUpWebFragment.class,
                new Callable<WarmUpWebFragment>() {
                    @Override
                    public WarmUpWebFragment call() throws Exception {
                        return new WarmUpWebFragment();
                    }
                });

        // Last of the 18 Fragment providers. A Fragment provider added later through register
        // lands after this one in get's result, unless it is already one of these 18.
        addProvider(Fragment.class, UpgradeWebFragment.class,
                new Callable<UpgradeWebFragment>() {
                    @Override
                    public UpgradeWebFragment call() throws Exception {
                        return new UpgradeWebFragment();
                    }
                });

        /********************************IM begin************************************/
        addProvider(IMBaseUrl.class, IMUrlDelegate.class, new Callable<IMUrlDelegate>() {
            // IMBaseUrl has a single provider, so get(IMBaseUrl.class) yields a one-element set. A
            // second registration for it would make that set two long rather than replace this
            // entry.
            @Override
            public IMUrlDelegate call() throws Exception {
                return new IMUrlDelegate();
            }
        });

        /********************************Recovery begin************************************/

        addProvider(RecoverHelper.class, HTWRecoverHelper.class,
                new Callable<HTWRecoverHelper>() {
                    @Override
                    public HTWRecoverHelper call() throws Exception {
                        return new HTWRecoverHelper();
                    }
                });
        // Second RecoverHelper provider, after HTWRecoverHelper. Both share one set under
        // RecoverHelper, in this order.
        addProvider(RecoverHelper.class, OfoOrderRecovery.class,
                new Callable<OfoOrderRecovery>() {
                    @Override
                    public OfoOrderRecovery call() throws Exception {
                        return new OfoOrderRecovery();
                    }
                });

        /********************************Recovery end************************************/

        /********************************Kop begin************************************/
        addProvider(ErrorHandler.class, ErrorHandlerImpl.class,
                new Callable<ErrorHandlerImpl>() {
                    @Override
                    public ErrorHandlerImpl call() throws Exception {
                        return new ErrorHandlerImpl();
                    }
                });

        // First of two RequestBuilder providers. BHRequestBuilder comes before HTWRequestBuilder
        // in get's result.
        addProvider(RequestBuilder.class, BHRequestBuilder.class,
                new Callable<BHRequestBuilder>() {
                    @Override
                    public BHRequestBuilder call() throws Exception {
                        return new BHRequestBuilder();
                    }
                });

        addProvider(RequestBuilder.class, HTWRequestBuilder.class,
                new Callable<HTWRequestBuilder>() {
                    @Override
                    public HTWRequestBuilder call() throws Exception {
                        return new HTWRequestBuilder();
                    }
                });
        /********************************Kop end************************************/

        addProvider(AnalysisService.class, AnalysisServiceImpl.class,
                new Callable<AnalysisServiceImpl>() {
                    @Override public AnalysisServiceImpl call() throws Exception {
                        return new AnalysisServiceImpl();
                    }
                });
        // This IPlatform is the one imported from the bike share package. The onekeyshare
        // IPlatform further down is a different class and so a different key, and the two
        // WechatPlatform classes likewise get separate set entries and separate factories.
        addProvider(IPlatform.class, WechatPlatform.class, new Callable<WechatPlatform>() {
            @Override public WechatPlatform call() throws Exception {
                return new WechatPlatform();
            }
        });
        // Most base services in this run have exactly one implementation. HostProvider, just
        // below, is the exception with two.
        addProvider(EnvService.class, EnvServiceImpl.class, new Callable<EnvServiceImpl>() {
            @Override public EnvServiceImpl call() throws Exception {
                return new EnvServiceImpl();
            }
        });
        addProvider(HostProvider.class, HTWOnlineHostProvider.class,
                new Callable<HTWOnlineHostProvider>() {
                    @Override public HTWOnlineHostProvider call() throws Exception {
                        return new HTWOnlineHostProvider();
                    }
                });
        // Second HostProvider provider. Here the HTW class comes first and the BH class second,
        // the reverse of the RequestBuilder pair above, so get returns them in opposite orders for
        // the two services.
        addProvider(HostProvider.class, BHOnlineHostProvider.class,
                new Callable<BHOnlineHostProvider>() {
                    @Override public BHOnlineHostProvider call() throws Exception {
                        return new BHOnlineHostProvider();
                    }
                });
        addProvider(HttpService.class, HttpServiceImpl.class, new Callable<HttpServiceImpl>() {
            @Override public HttpServiceImpl call() throws Exception {
                return new HttpServiceImpl();
            }
        });
        addProvider(LoopService.class, LoopServiceImpl.class, new Callable<LoopServiceImpl>() {
            @Override public LoopServiceImpl call() throws Exception {
                return new LoopServiceImpl();
            }
        });
        addProvider(ImageLoaderService.class, ImageLoaderServiceImpl.class,
                new Callable<ImageLoaderServiceImpl>() {
                    @Override public ImageLoaderServiceImpl call() throws Exception {
                        return new ImageLoaderServiceImpl();
                    }
                });
        addProvider(LogService.class, LogServiceImpl.class, new Callable<LogServiceImpl>() {
            @Override public LogServiceImpl call() throws Exception {
                return new LogServiceImpl();
            }
        });
        addProvider(MapService.class, MapServiceImpl.class, new Callable<MapServiceImpl>() {
            @Override public MapServiceImpl call() throws Exception {
                return new MapServiceImpl();
            }
        });
        addProvider(MockService.class, OrderMockServiceImpl.class,
                new Callable<OrderMockServiceImpl>() {
                    @Override public OrderMockServiceImpl call() throws Exception {
                        return new OrderMockServiceImpl();
                    }
                });
        addProvider(NotificationService.class, NotificationServiceImpl.class,
                new Callable<NotificationServiceImpl>() {
                    @Override public NotificationServiceImpl call() throws Exception {
                        return new NotificationServiceImpl();
                    }
                });
        addProvider(PassportService.class, PassportServiceImpl.class,
                new Callable<PassportServiceImpl>() {
                    @Override public PassportServiceImpl call() throws Exception {
                        return new PassportServiceImpl();
                    }
                });
        addProvider(PermissionService.class, PermissionServiceImpl.class,
                new Callable<PermissionServiceImpl>() {
                    @Override public PermissionServiceImpl call() throws Exception {
                        return new PermissionServiceImpl();
                    }
                });
        // Keyed by BHPushService, so only get(BHPushService.class) finds this class.
        // IPushComponent further down is a separate key with its own separate provider.
        addProvider(BHPushService.class, PushServiceImpl.class, new Callable<PushServiceImpl>() {
            @Override public PushServiceImpl call() throws Exception {
                return new PushServiceImpl();
            }
        });
        addProvider(ShareService.class, ShareServiceImpl.class, new Callable<ShareServiceImpl>() {
            @Override public ShareServiceImpl call() throws Exception {
                return new ShareServiceImpl();
            }
        });
        addProvider(StorageService.class, StorageServiceImpl.class,
                new Callable<StorageServiceImpl>() {
                    @Override public StorageServiceImpl call() throws Exception {
                        return new StorageServiceImpl();
                    }
                });

        // Last single-implementation base service in this run. ToastService, like the others here,
        // maps to exactly one class with a direct-constructor factory.
        addProvider(ToastService.class, ToastServiceImpl.class, new Callable<ToastServiceImpl>() {
            @Override public ToastServiceImpl call() throws Exception {
                return new ToastServiceImpl();
            }
        });

        /********************************commomconfig begin***********************************/
        addProvider(ISystemUtil.class, AboutApp.class, new Callable<AboutApp>() {
            // ISystemUtil has AboutApp as its only provider. Because factories are keyed by
            // provider class, registering AboutApp again under any other service would replace
            // this factory as well.
            @Override
            public AboutApp call() throws Exception {
                return new AboutApp();
            }
        });

        /********************************commomconfig end***********************************/


    /********************************unifiedpay begin***********************************/

        addProvider(AbsPlatformWebPageProxy.class, CouponsListWebActivityIntent.class, new Callable<CouponsListWebActivityIntent>() {
            @Override
            public CouponsListWebActivityIntent call() throws Exception {
                return new CouponsListWebActivityIntent();
            }
        });
        // Second of six AbsPlatformWebPageProxy providers. The set keeps them in the order
        // written, with CouponsListWebActivityIntent first and TestActionWebActivty last.
        addProvider(AbsPlatformWebPageProxy.class, RearEnterprisePayIntent.class, new Callable<RearEnterprisePayIntent>() {
            @Override
            public RearEnterprisePayIntent call() throws Exception {
                return new RearEnterprisePayIntent();
            }
        });
        addProvider(AbsPlatformWebPageProxy.class, WebActivityIntent.class, new Callable<WebActivityIntent>() {
            @Override
            public WebActivityIntent call() throws Exception {
                return new WebActivityIntent();
            }
        });
        addProvider(AbsPlatformWebPageProxy.class, BankPayIntent.class, new Callable<BankPayIntent>() {
            @Override
            public BankPayIntent call() throws Exception {
                return new BankPayIntent();
            }
        });
        // Fifth AbsPlatformWebPageProxy provider. It goes into the same set as the payment intents
        // above and is returned alongside them by get.
        addProvider(AbsPlatformWebPageProxy.class, Test2ActionWebActivty.class, new Callable<Test2ActionWebActivty>() {
            @Override
            public Test2ActionWebActivty call() throws Exception {
                return new Test2ActionWebActivty();
            }
        });
        addProvider(AbsPlatformWebPageProxy.class, TestActionWebActivty.class, new Callable<TestActionWebActivty>() {
            @Override
            public TestActionWebActivty call() throws Exception {
                return new TestActionWebActivty();
            }
        });
        // IPlatformWebPageActionRegister is a separate key from AbsPlatformWebPageProxy, with this
        // class as its only provider.
        addProvider(IPlatformWebPageActionRegister.class, PassengerWebPageActionRegisterImpl.class, new Callable<PassengerWebPageActionRegisterImpl>() {
            @Override
            public PassengerWebPageActionRegisterImpl call() throws Exception {
                return new PassengerWebPageActionRegisterImpl();
            }
        });
    /********************************unifiedpay end***********************************/

    /********************************share begin***********************************/
        addProvider(ICallbackComponent.class, CallbackComponent.class, new Callable<CallbackComponent>() {
            @Override
            public CallbackComponent call() throws Exception {
                return new CallbackComponent();
            }
        });

        // First of seven providers for the onekeyshare IPlatform. The fully qualified names are
        // needed because the bike share IPlatform and WechatPlatform already hold those simple
        // names through the imports.
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, com.didi.onekeyshare.wrapper.WechatPlatform.class, new Callable<com.didi.onekeyshare.wrapper.WechatPlatform>() {
            @Override
            public com.didi.onekeyshare.wrapper.WechatPlatform call() throws Exception {
                return new com.didi.onekeyshare.wrapper.WechatPlatform();
            }
        });
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, QQPlatform.class, new Callable<QQPlatform>() {
            @Override
            public QQPlatform call() throws Exception {
                return new QQPlatform();
            }
        });
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, EmailPlatform.class, new Callable<EmailPlatform>() {
            @Override
            public EmailPlatform call() throws Exception {
                return new EmailPlatform();
            }
        });
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, SmsPlatform.class, new Callable<SmsPlatform>() {
            @Override
            public SmsPlatform call() throws Exception {
                return new SmsPlatform();
            }
        });
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, AlipayPlatform.class, new Callable<AlipayPlatform>() {
            @Override
            public AlipayPlatform call() throws Exception {
                return new AlipayPlatform();
            }
        });
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, FacebookPlatform.class, new Callable<FacebookPlatform>() {
            @Override
            public FacebookPlatform call() throws Exception {
                return new FacebookPlatform();
            }
        });
        // Seventh and last onekeyshare IPlatform provider. The order runs WechatPlatform,
        // QQPlatform, EmailPlatform, SmsPlatform, AlipayPlatform, FacebookPlatform,
        // InternationalPlatform.
        addProvider(com.didi.onekeyshare.wrapper.IPlatform.class, InternationalPlatform.class, new Callable<InternationalPlatform>() {
            @Override
            public InternationalPlatform call() throws Exception {
                return new InternationalPlatform();
            }
        });

    /********************************share end***********************************/

        addProvider(ActivityLifecycleManager.AbsActivityLifecycleCallbacks.class, CommonProductActivityDelegate.class, new Callable<CommonProductActivityDelegate>() {
            // Keyed by the nested ActivityLifecycleManager.AbsActivityLifecycleCallbacks type
            // rather than ActivityDelegate, so this class is not among the ActivityDelegate
            // providers below, although CommonProductMainActivityDelegate is.
            @Override
            public CommonProductActivityDelegate call() throws Exception {
                return new CommonProductActivityDelegate();
            }
        });


        /********************************receiver begin***********************************/
        addProvider(DidiBroadcastReceiver.class, BizSwitchReceiver.class, new Callable<BizSwitchReceiver>() {
            @Override
            public BizSwitchReceiver call() throws Exception {
                return new BizSwitchReceiver();
            }
        });
        // Second of 21 DidiBroadcastReceiver providers, the largest single set in this block.
        // Reordering these calls changes the order in which get returns the receivers.
        addProvider(DidiBroadcastReceiver.class, HistoryOrderRecoverReceiver.class, new Callable<HistoryOrderRecoverReceiver>() {
            @Override
            public HistoryOrderRecoverReceiver call() throws Exception {
                return new HistoryOrderRecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, OrderRecoverReceiver.class, new Callable<OrderRecoverReceiver>() {
            @Override
            public OrderRecoverReceiver call() throws Exception {
                return new OrderRecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, QrResultReceiver.class, new Callable<QrResultReceiver>() {
            @Override
            public QrResultReceiver call() throws Exception {
                return new QrResultReceiver();
            }
        });

        // The imported car RecoverReceiver. Several classes in different packages share the simple
        // names RecoverReceiver and OneTravelReceiver; each is a distinct Class object, so each
        // gets its own set entry and factory, and none replaces another.
        addProvider(DidiBroadcastReceiver.class, RecoverReceiver.class, new Callable<RecoverReceiver>() {
            @Override
            public RecoverReceiver call() throws Exception {
                return new RecoverReceiver();
            }
        });

        // The qualified name is the same class as the imported OneTravelReceiver used in the
        // Callable type, so the factory and the key match.
        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.car.receiver.OneTravelReceiver.class, new Callable<OneTravelReceiver>() {
            @Override
            public OneTravelReceiver call() throws Exception {
                return new OneTravelReceiver();
            }
        });

        // Written with the full name because Java allows only one import per simple name, and
        // RecoverReceiver is already imported for the car package.
        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.firstclass.receiver.RecoverReceiver.class, new Callable<com.didi.onecar.business.firstclass.receiver.RecoverReceiver>() {
            @Override
            public com.didi.onecar.business.firstclass.receiver.RecoverReceiver call() throws Exception {
                return new com.didi.onecar.business.firstclass.receiver.RecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.firstclass.receiver.OneTravelReceiver.class, new Callable<com.didi.onecar.business.firstclass.receiver.OneTravelReceiver>() {
            @Override
            public com.didi.onecar.business.firstclass.receiver.OneTravelReceiver call() throws Exception {
                return new com.didi.onecar.business.firstclass.receiver.OneTravelReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.flier.receiver.RecoverReceiver.class, new Callable<com.didi.onecar.business.flier.receiver.RecoverReceiver>() {
            @Override
            public com.didi.onecar.business.flier.receiver.RecoverReceiver call() throws Exception {
                return new com.didi.onecar.business.flier.receiver.RecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.flier.receiver.OneTravelReceiver.class, new Callable<com.didi.onecar.business.flier.receiver.OneTravelReceiver>() {
            @Override
            public com.didi.onecar.business.flier.receiver.OneTravelReceiver call() throws Exception {
                return new com.didi.onecar.business.flier.receiver.OneTravelReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.unitaxi.receiver.RecoverReceiver.class, new Callable<com.didi.onecar.business.unitaxi.receiver.RecoverReceiver>() {
            @Override
            public com.didi.onecar.business.unitaxi.receiver.RecoverReceiver call() throws Exception {
                return new com.didi.onecar.business.unitaxi.receiver.RecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.unitaxi.receiver.OneTravelReceiver.class, new Callable<com.didi.onecar.business.unitaxi.receiver.OneTravelReceiver>() {
            @Override
            public com.didi.onecar.business.unitaxi.receiver.OneTravelReceiver call() throws Exception {
                return new com.didi.onecar.business.unitaxi.receiver.OneTravelReceiver();
            }
        });

        // Thirteenth receiver. Like the firstclass, flier, unitaxi and driverservice variants,
        // this taxi RecoverReceiver needs its full name to stay distinct from the imported one.
        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.taxi.receiver.RecoverReceiver.class, new Callable<com.didi.onecar.business.taxi.receiver.RecoverReceiver>() {
            @Override
            public com.didi.onecar.business.taxi.receiver.RecoverReceiver call() throws Exception {
                return new com.didi.onecar.business.taxi.receiver.RecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, TaxiSchemeReceiver.class, new Callable<TaxiSchemeReceiver>() {
            @Override
            public TaxiSchemeReceiver call() throws Exception {
                return new TaxiSchemeReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, TaxiExternalIntentReceiver.class, new Callable<TaxiExternalIntentReceiver>() {
            @Override
            public TaxiExternalIntentReceiver call() throws Exception {
                return new TaxiExternalIntentReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, com.didi.onecar.business.driverservice.receiver.RecoverReceiver.class, new Callable<com.didi.onecar.business.driverservice.receiver.RecoverReceiver>() {
            @Override
            public com.didi.onecar.business.driverservice.receiver.RecoverReceiver call() throws Exception {
                return new com.didi.onecar.business.driverservice.receiver.RecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, ExtendedRecoverReceiver.class, new Callable<ExtendedRecoverReceiver>() {
            @Override
            public ExtendedRecoverReceiver call() throws Exception {
                return new ExtendedRecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, QrCodeReceiver.class, new Callable<QrCodeReceiver>() {
            @Override
            public QrCodeReceiver call() throws Exception {
                return new QrCodeReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, CarSharingRecoverReceiver.class, new Callable<CarSharingRecoverReceiver>() {
            @Override
            public CarSharingRecoverReceiver call() throws Exception {
                return new CarSharingRecoverReceiver();
            }
        });

        addProvider(DidiBroadcastReceiver.class, ReboundDeeplinkReceive.class, new Callable<ReboundDeeplinkReceive>() {
            @Override
            public ReboundDeeplinkReceive call() throws Exception {
                return new ReboundDeeplinkReceive();
            }
        });

        // Last of the 21 DidiBroadcastReceiver providers. A receiver added later through register
        // follows it in get's result.
        addProvider(DidiBroadcastReceiver.class, OneReceiver.class, new Callable<OneReceiver>() {
            @Override
            public OneReceiver call() throws Exception {
                return new OneReceiver();
            }
        });

        /********************************receiver end***********************************/

        addProvider(IHomeSwitchCity.class, HomeSwitchCityComponent.class, new Callable<HomeSwitchCityComponent>() {
            @Override
            public HomeSwitchCityComponent call() throws Exception {
                return new HomeSwitchCityComponent();
            }
        });
        // ISchemeDispatcherHandler has this class as its only provider, so get for it returns a
        // one-element set.
        addProvider(ISchemeDispatcherHandler.class, SchemeDispatcherHandler.class, new Callable<SchemeDispatcherHandler>() {
            @Override
            public SchemeDispatcherHandler call() throws Exception {
                return new SchemeDispatcherHandler();
            }
        });

        /********************************ApplicationDelegate begin***********************************/

        addProvider(ActivityDelegate.class, BHActivityDelegate.class, new Callable<BHActivityDelegate>() {
            @Override
            public BHActivityDelegate call() throws Exception {
                return new BHActivityDelegate();
            }
        });
        // Second of ten ActivityDelegate providers. BHActivityDelegate comes first and
        // BikeActivityDelegate second.
        addProvider(ActivityDelegate.class, BikeActivityDelegate.class, new Callable<BikeActivityDelegate>() {
            @Override
            public BikeActivityDelegate call() throws Exception {
                return new BikeActivityDelegate();
            }
        });
        addProvider(ActivityDelegate.class, DriverServiceActivityDelegate.class, new Callable<DriverServiceActivityDelegate>() {
            @Override
            public DriverServiceActivityDelegate call() throws Exception {
                return new DriverServiceActivityDelegate();
            }
        });
        addProvider(ActivityDelegate.class, FlashActivityDelegate.class, new Callable<FlashActivityDelegate>() {
            @Override
            public FlashActivityDelegate call() throws Exception {
                return new FlashActivityDelegate();
            }
        });
        addProvider(ActivityDelegate.class, OneCarActivityDelegate.class, new Callable<OneCarActivityDelegate>() {
            @Override
            public OneCarActivityDelegate call() throws Exception {
                return new OneCarActivityDelegate();
            }
        });
        addProvider(ActivityDelegate.class, ExtendedActivityDelegate.class, new Callable<ExtendedActivityDelegate>() {
            @Override
            public ExtendedActivityDelegate call() throws Exception {
                return new ExtendedActivityDelegate();
            }
        });
        addProvider(ActivityDelegate.class, CarSharingActivityDelegate.class, new Callable<CarSharingActivityDelegate>() {
            @Override
            public CarSharingActivityDelegate call() throws Exception {
                return new CarSharingActivityDelegate();
            }
        });
        // ChinaWifiAndGpsActivityCallback, and RecoverActivityCallback below, are keyed by
        // ActivityDelegate too, so get(ActivityDelegate.class) returns them among the delegates.
        addProvider(ActivityDelegate.class, ChinaWifiAndGpsActivityCallback.class, new Callable<ChinaWifiAndGpsActivityCallback>() {
            @Override
            public ChinaWifiAndGpsActivityCallback call() throws Exception {
                return new ChinaWifiAndGpsActivityCallback();
            }
        });

        addProvider(ActivityDelegate.class, CommonProductMainActivityDelegate.class, new Callable<CommonProductMainActivityDelegate>() {
            @Override
            public CommonProductMainActivityDelegate call() throws Exception {
                return new CommonProductMainActivityDelegate();
            }
        });

        // Tenth and last ActivityDelegate provider.
        addProvider(ActivityDelegate.class, RecoverActivityCallback.class, new Callable<RecoverActivityCallback>() {
            @Override
            public RecoverActivityCallback call() throws Exception {
                return new RecoverActivityCallback();
            }
        });

        // AllServicesFunction has a single provider here.
        addProvider(AllServicesFunction.class, OneCarAllServicesFunction.class, new Callable<OneCarAllServicesFunction>() {
            @Override
            public OneCarAllServicesFunction call() throws Exception {
                return new OneCarAllServicesFunction();
            }
        });

        // First of ten ApplicationDelegate providers. BikeApplicationDelegate comes before
        // BHApplicationDelegate, the reverse of the ActivityDelegate order above.
        addProvider(ApplicationDelegate.class, BikeApplicationDelegate.class, new Callable<BikeApplicationDelegate>() {
            @Override
            public BikeApplicationDelegate call() throws Exception {
                return new BikeApplicationDelegate();
            }
        });

        addProvider(ApplicationDelegate.class, BHApplicationDelegate.class, new Callable<BHApplicationDelegate>() {
            @Override
            public BHApplicationDelegate call() throws Exception {
                return new BHApplicationDelegate();
            }
        });

        addProvider(ApplicationDelegate.class, UniTaxiApplicationDelegate.class, new Callable<UniTaxiApplicationDelegate>() {
            @Override
            public UniTaxiApplicationDelegate call() throws Exception {
                return new UniTaxiApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, FlierApplicationDelegate.class, new Callable<FlierApplicationDelegate>() {
            @Override
            public FlierApplicationDelegate call() throws Exception {
                return new FlierApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, OneCarApplicationDelegate.class, new Callable<OneCarApplicationDelegate>() {
            @Override
            public OneCarApplicationDelegate call() throws Exception {
                return new OneCarApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, TaxiApplicationDelegate.class, new Callable<TaxiApplicationDelegate>() {
            @Override
            public TaxiApplicationDelegate call() throws Exception {
                return new TaxiApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, FirstClassApplicationDelegate.class, new Callable<FirstClassApplicationDelegate>() {
            @Override
            public FirstClassApplicationDelegate call() throws Exception {
                return new FirstClassApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, DriverApplicationDelegate.class, new Callable<DriverApplicationDelegate>() {
            @Override
            public DriverApplicationDelegate call() throws Exception {
                return new DriverApplicationDelegate();
            }
        });
        addProvider(ApplicationDelegate.class, ExtendedApplicationDelegate.class, new Callable<ExtendedApplicationDelegate>() {
            @Override
            public ExtendedApplicationDelegate call() throws Exception {
                return new ExtendedApplicationDelegate();
            }
        });
        // Tenth and last ApplicationDelegate provider, placed after ExtendedApplicationDelegate.
        addProvider(ApplicationDelegate.class, CommonProductApplicationDelegate.class, new Callable<CommonProductApplicationDelegate>() {
            @Override
            public CommonProductApplicationDelegate call() throws Exception {
                return new CommonProductApplicationDelegate();
            }
        });
        // First of eight BusinessSwitcher providers, ending with ExtendedBusinessSwitcher.
        addProvider(BusinessSwitcher.class, CarBusinessSwitcher.class, new Callable<CarBusinessSwitcher>() {
            @Override
            public CarBusinessSwitcher call() throws Exception {
                return new CarBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, FirstclassBusinessSwitcher.class, new Callable<FirstclassBusinessSwitcher>() {
            @Override
            public FirstclassBusinessSwitcher call() throws Exception {
                return new FirstclassBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, FlierBusinessSwitcher.class, new Callable<FlierBusinessSwitcher>() {
            @Override
            public FlierBusinessSwitcher call() throws Exception {
                return new FlierBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, UNITaxiBusinessSwitcher.class, new Callable<UNITaxiBusinessSwitcher>() {
            @Override
            public UNITaxiBusinessSwitcher call() throws Exception {
                return new UNITaxiBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, TaxiBusinessSwitcher.class, new Callable<TaxiBusinessSwitcher>() {
            @Override
            public TaxiBusinessSwitcher call() throws Exception {
                return new TaxiBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, CarSharingBusinessSwitcher.class, new Callable<CarSharingBusinessSwitcher>() {
            @Override
            public CarSharingBusinessSwitcher call() throws Exception {
                return new CarSharingBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, DriverServiceBusinessSwitcher.class, new Callable<DriverServiceBusinessSwitcher>() {
            @Override
            public DriverServiceBusinessSwitcher call() throws Exception {
                return new DriverServiceBusinessSwitcher();
            }
        });
        addProvider(BusinessSwitcher.class, ExtendedBusinessSwitcher.class, new Callable<ExtendedBusinessSwitcher>() {
            @Override
            public ExtendedBusinessSwitcher call() throws Exception {
                return new ExtendedBusinessSwitcher();
            }
        });
        // BusinessVisibilityDelegate has only this one provider.
        addProvider(BusinessVisibilityDelegate.class, ExtendedBusinessVisibilityDelegate.class, new Callable<ExtendedBusinessVisibilityDelegate>() {
            @Override
            public ExtendedBusinessVisibilityDelegate call() throws Exception {
                return new ExtendedBusinessVisibilityDelegate();
            }
        });
        // Starts a run of nine component interfaces, through ISidebarComponent, each with a single
        // provider. For each of them, get returns a one-element set.
        addProvider(IA3Manager.class, A3Manager.class, new Callable<A3Manager>() {
            @Override
            public A3Manager call() throws Exception {
                return new A3Manager();
            }
        });
        addProvider(IAccountComponent.class, AccountComponent.class, new Callable<AccountComponent>() {
            @Override
            public AccountComponent call() throws Exception {
                return new AccountComponent();
            }
        });
        addProvider(IHistoryComponent.class, HistoryComponent.class, new Callable<HistoryComponent>() {
            @Override
            public HistoryComponent call() throws Exception {
                return new HistoryComponent();
            }
        });
        addProvider(IHomeTabComponent.class, HomeTabComponent.class, new Callable<HomeTabComponent>() {
            @Override
            public HomeTabComponent call() throws Exception {
                return new HomeTabComponent();
            }
        });
        addProvider(IMisComponent.class, MisComponent.class, new Callable<MisComponent>() {
            @Override
            public MisComponent call() throws Exception {
                return new MisComponent();
            }
        });
        addProvider(IMultiLocaleComponent.class, MultiLocaleComponent.class, new Callable<MultiLocaleComponent>() {
            @Override
            public MultiLocaleComponent call() throws Exception {
                return new MultiLocaleComponent();
            }
        });
        addProvider(IPushComponent.class, PushComponent.class, new Callable<PushComponent>() {
            @Override
            public PushComponent call() throws Exception {
                return new PushComponent();
            }
        });
        addProvider(ISettingComponent.class, SettingComponent.class, new Callable<SettingComponent>() {
            @Override
            public SettingComponent call() throws Exception {
                return new SettingComponent();
            }
        });
        addProvider(ISidebarComponent.class, SidebarComponent.class, new Callable<SidebarComponent>() {
            @Override
            public SidebarComponent call() throws Exception {
                return new SidebarComponent();
            }
        });

        /********************************ApplicationDelegate end***********************************/

        /********************************share begin***********************************/
        addProvider(IActivityResultProcessor.class, QQActivityResultProcessor.class, new Callable<QQActivityResultProcessor>() {
            // IActivityResultProcessor has QQActivityResultProcessor as its only provider.
            @Override
            public QQActivityResultProcessor call() throws Exception {
                return new QQActivityResultProcessor();
            }
        });
        // First of six IShareViewAdapter providers: WXMoment, WX, QQZone, QQ, AliCircle and Ali,
        // in that order.
        addProvider(IShareViewAdapter.class, WXMomentShareViewAdapter.class, new Callable<WXMomentShareViewAdapter>() {
            @Override
            public WXMomentShareViewAdapter call() throws Exception {
                return new WXMomentShareViewAdapter();
            }
        });
        addProvider(IShareViewAdapter.class, WXShareViewAdapter.class, new Callable<WXShareViewAdapter>() {
            @Override
            public WXShareViewAdapter call() throws Exception {
                return new WXShareViewAdapter();
            }
        });
        addProvider(IShareViewAdapter.class, QQZoneShareViewAdapter.class, new Callable<QQZoneShareViewAdapter>() {
            @Override
            public QQZoneShareViewAdapter call() throws Exception {
                return new QQZoneShareViewAdapter();
            }
        });
        addProvider(IShareViewAdapter.class, QQShareViewAdapter.class, new Callable<QQShareViewAdapter>() {
            @Override
            public QQShareViewAdapter call() throws Exception {
                return new QQShareViewAdapter();
            }
        });
        addProvider(IShareViewAdapter.class, AliCircleShareViewAdapter.class, new Callable<AliCircleShareViewAdapter>() {
            @Override
            public AliCircleShareViewAdapter call() throws Exception {
                return new AliCircleShareViewAdapter();
            }
        });
        // Sixth and last IShareViewAdapter provider.
        addProvider(IShareViewAdapter.class, AliShareViewAdapter.class, new Callable<AliShareViewAdapter>() {
            @Override
            public AliShareViewAdapter call() throws Exception {
                return new AliShareViewAdapter();
            }
        });

        /********************************share end***********************************/

        addProvider(InvoiceModule.class, InvoiceModuleImpl.class, new Callable<InvoiceModuleImpl>() {
            @Override
            public InvoiceModuleImpl call() throws Exception {
                return new InvoiceModuleImpl();
            }
        });

        /********************************Home begin***********************************/

        addProvider(HomeTabView.class, ChinaHomeTabView.class, new Callable<ChinaHomeTabView>() {
            // HomeTabView and HomeTopTitleBar, below, are separate keys, each with one China-named
            // provider.
            @Override
            public ChinaHomeTabView call() throws Exception {
                return new ChinaHomeTabView();
            }
        });

        addProvider(HomeTopTitleBar.class, ChinaHomeTopTitleBar.class, new Callable<ChinaHomeTopTitleBar>() {
            @Override
            public ChinaHomeTopTitleBar call() throws Exception {
                return new ChinaHomeTopTitleBar();
            }
        });

        /********************************Home end***********************************/


        addProvider(LocateKeeper.class, OneAlarmLocateKeeper.class, new Callable<OneAlarmLocateKeeper>() {
            // LocateKeeper, MyLocationMarker and INationTypeComponent each get exactly one
            // provider in this stretch.
            @Override
            public OneAlarmLocateKeeper call() throws Exception {
                return new OneAlarmLocateKeeper();
            }
        });

        addProvider(MyLocationMarker.class, ChinaMyLocationMarker.class, new Callable<ChinaMyLocationMarker>() {
            @Override
            public ChinaMyLocationMarker call() throws Exception {
                return new ChinaMyLocationMarker();
            }
        });
        addProvider(INationTypeComponent.class, NationTypeComponent.class, new Callable<NationTypeComponent>() {
            @Override
            public NationTypeComponent call() throws Exception {
                return new NationTypeComponent();
            }
        });

        /********************************数据库 begin***********************************/
        addProvider(IDB.class, TestDB.class, new Callable<TestDB>() {
            @Override
            public TestDB call() throws Exception {
                return new TestDB();
            }
        });

        // Second IDB provider, after TestDB. Both share one set under IDB, while ITable below is a
        // separate key.
        addProvider(IDB.class, CommonDB.class, new Callable<CommonDB>() {
            @Override
            public CommonDB call() throws Exception {
                return new CommonDB();
            }
        });

        // ITable has UUer as its only provider.
        addProvider(ITable.class, UUer.class, new Callable<UUer>() {
            @Override
            public UUer call() throws Exception {
                return new UUer();
            }
        });
        /********************************数据库 end***********************************/

        /********************************payment begin***********************************/
        addProvider(IPayProxy.class, PayProxy.class, new Callable<PayProxy>() {
            // IPayProxy and IPaymentComponent are separate keys, each with a single provider.
            @Override
            public PayProxy call() throws Exception {
                return new PayProxy();
            }
        });
        addProvider(IPaymentComponent.class, PaymentComponent.class, new Callable<PaymentComponent>() {
            @Override
            public PaymentComponent call() throws Exception {
                return new PaymentComponent();
            }
        });

        /********************************payment end***********************************/



        addProvider(QrCodeBizService.class, HTWQrService.class, new Callable<HTWQrService>() {
            @Override
            public HTWQrService call() throws Exception {
                return new HTWQrService();
            }
        });
        // Second of three QrCodeBizService providers: HTWQrService, BHQrService, then
        // CarSharingQrCodeService.
        addProvider(QrCodeBizService.class, BHQrService.class, new Callable<BHQrService>() {
            @Override
            public BHQrService call() throws Exception {
                return new BHQrService();
            }
        });
        addProvider(QrCodeBizService.class, CarSharingQrCodeService.class,
                new Callable<CarSharingQrCodeService>() {
                    @Override
                    public CarSharingQrCodeService call() throws Exception {
                        return new CarSharingQrCodeService();
                    }
                });
        // ParamService has OfoAddTokenService as its only provider.
        addProvider(ParamService.class, OfoAddTokenService.class,
                new Callable<OfoAddTokenService>() {
                    @Override
                    public OfoAddTokenService call() throws Exception {
                        return new OfoAddTokenService();
                    }
                });

        /********************************sidebar begin***********************************/
        addProvider(AbsSideBar.class, SideBarImpl.class, new Callable<SideBarImpl>() {
            @Override
            public SideBarImpl call() throws Exception {
                return new SideBarImpl();
            }
        });
        // Second AbsSideBar provider, after SideBarImpl. ISideBarCompact and UpdateManager below
        // are separate keys with one provider each.
        addProvider(AbsSideBar.class, SideBarImplUS.class, new Callable<SideBarImplUS>() {
            @Override
            public SideBarImplUS call() throws Exception {
                return new SideBarImplUS();
            }
        });
        addProvider(ISideBarCompact.class, SideBarCompact.class, new Callable<SideBarCompact>() {
            @Override
            public SideBarCompact call() throws Exception {
                return new SideBarCompact();
            }
        });
        addProvider(UpdateManager.class, ChinaUpdateManager.class, new Callable<ChinaUpdateManager>() {
            @Override
            public ChinaUpdateManager call() throws Exception {
                return new ChinaUpdateManager();
            }
        });

        // The interface comes from the spi package and the implementation from the app delegate
        // package. The service key is the interface, so only get for that interface finds this
        // class.
        addProvider(IMainActivityCommonProductWizardDelegate.class, MainActivityCommonProductWizardDelegate.class, new Callable<MainActivityCommonProductWizardDelegate>() {
            @Override
            public MainActivityCommonProductWizardDelegate call() throws Exception {
                return new MainActivityCommonProductWizardDelegate();
            }
        });
        /********************************sidebar end***********************************/

        /********************************zxing seprate begin***********************************/
        addProvider(DecodeConfig.class, DqrConfig.class, new Callable<DqrConfig>() {
            // DecodeConfig has DqrConfig as its only provider.
            @Override
            public DqrConfig call() throws Exception {
                return new DqrConfig();
            }
        });
        /********************************zxing seprate end***********************************/

        /********************************netsdk begin***********************************/
        addProvider(RpcClientFactory.class, HttpRpcClientFactory.class,
                new Callable<HttpRpcClientFactory>() {
                    // RpcClientFactory has HttpRpcClientFactory as its only provider.
                    @Override
                    public HttpRpcClientFactory call() throws Exception {
                        return new HttpRpcClientFactory();
                    }
                });

        // First of eleven RpcInterceptor providers. The set holds them in the order written, from
        // ApiBizStatusInterceptor to SignInterceptor. A caller that applies them in iteration
        // order depends on this sequence.
        addProvider(RpcInterceptor.class, ApiBizStatusInterceptor.class,
                new Callable<ApiBizStatusInterceptor>() {
                    @Override
                    public ApiBizStatusInterceptor call() throws Exception {
                        return new ApiBizStatusInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, LonglinkTraceInterceptor.class,
                new Callable<LonglinkTraceInterceptor>() {
                    @Override
                    public LonglinkTraceInterceptor call() throws Exception {
                        return new LonglinkTraceInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, NewHeaderContentInterceptor.class,
                new Callable<NewHeaderContentInterceptor>() {
                    @Override
                    public NewHeaderContentInterceptor call() throws Exception {
                        return new NewHeaderContentInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, ParameterInterceptor.class,
                new Callable<ParameterInterceptor>() {
                    @Override
                    public ParameterInterceptor call() throws Exception {
                        return new ParameterInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, TraceIdInterceptor2.class,
                new Callable<TraceIdInterceptor2>() {
                    @Override
                    public TraceIdInterceptor2 call() throws Exception {
                        return new TraceIdInterceptor2();
                    }
                });
        addProvider(RpcInterceptor.class, HttpsInterceptor.class,
                new Callable<HttpsInterceptor>() {
                    @Override
                    public HttpsInterceptor call() throws Exception {
                        return new HttpsInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, OmegaIdInterceptor2.class,
                new Callable<OmegaIdInterceptor2>() {
                    @Override
                    public OmegaIdInterceptor2 call() throws Exception {
                        return new OmegaIdInterceptor2();
                    }
                });
        // Eighth RpcInterceptor. It follows OmegaIdInterceptor2 and comes before
        // LoginNetInterceptor in get's result.
        addProvider(RpcInterceptor.class, HydraInterceptor2.class,
                new Callable<HydraInterceptor2>() {
                    @Override
                    public HydraInterceptor2 call() throws Exception {
                        return new HydraInterceptor2();
                    }
                });
        addProvider(RpcInterceptor.class, LoginNetInterceptor.class,
                new Callable<LoginNetInterceptor>() {
                    @Override
                    public LoginNetInterceptor call() throws Exception {
                        return new LoginNetInterceptor();
                    }
                });
        addProvider(RpcInterceptor.class, AgentServiceInterceptor.class,
                new Callable<AgentServiceInterceptor>() {
                    @Override
                    public AgentServiceInterceptor call() throws Exception {
                        return new AgentServiceInterceptor();
                    }
                });
        // Eleventh and last RpcInterceptor provider. An interceptor added later through register
        // comes after it in iteration order.
        addProvider(RpcInterceptor.class, SignInterceptor.class,
                new Callable<SignInterceptor>() {
                    @Override
                    public SignInterceptor call() throws Exception {
                        return new SignInterceptor();
                    }
                });

        // First of two Converter providers. HttpClientConverter comes before InterceptorConverter.
        addProvider(Converter.class, HttpClientConverter.class,
                new Callable<HttpClientConverter>() {
                    @Override
                    public HttpClientConverter call() throws Exception {
                        return new HttpClientConverter();
                    }
                });

        addProvider(Converter.class, InterceptorConverter.class,
                new Callable<InterceptorConverter>() {
                    @Override
                    public InterceptorConverter call() throws Exception {
                        // The last built-in registration. When the static block ends, class
                        // initialization completes and the registry becomes usable by other
                        // threads.
                        return new InterceptorConverter();
                    }
                });
        /********************************netsdk end***********************************/

    }

}
