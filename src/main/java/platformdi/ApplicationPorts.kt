/*
 * Builds the platform-facing services the app reads, each as a thin PlatformAware* wrapper over
 * the one platform lookup held in platform. The injector must assign the lateinit providers before
 * any property is read, or the read throws UninitializedPropertyAccessException. Most properties
 * are computed getters, so every read makes a fresh wrapper; only permissions and messaging are
 * lazy and kept for the life of this object. The nested Factory classes adapt AppComponent methods
 * into providers for the rest of the graph and reject a null result.
 */
package platformdi

import android.content.Context
import app.di2.AppComponent
import app.port.NotificationPort
import appinfo.ApplicationInfo
import crashreport.CrashReporter
import dagger.internal.Factory
import dagger.internal.Preconditions
import deviceregistration.DeviceIdentifiersSource
import deviceregistration.DeviceRegistrationDependencies
import errors.ErrorResolverDataSource
import javax.inject.Provider
import platformservices.PlatformServicesProvider
import routing.Navigator
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.permissions.PermissionsDataSource
import ru.dalvoza.platform.aware.CrashReporterDelegate
import ru.dalvoza.platform.aware.PlatformAwareDeviceIdentifiersSource
import ru.dalvoza.platform.aware.PlatformAwareInAppUpdater
import ru.dalvoza.platform.aware.PlatformAwareLocationPlatformAdapter
import ru.dalvoza.platform.aware.PlatformAwareLocationSource
import ru.dalvoza.platform.aware.PlatformAwarePushTokenSource
import ru.dalvoza.platform.aware.PlatformAwareRemoteConfigSource
import ru.dalvoza.platform.aware.PlatformTypeProvider
import ru.dalvoza.platform.gms.location.GoogleLocationPlatformAdapter
import ru.dalvoza.platform.inappupdate.InAppUpdater
import ru.dalvoza.uiaware.permissions.PermissionsHelper
import talnedor.LocationConverter
import talnedor.LocationRepository
import yq.PushTokenSource
import app.prefs.PreferencesProvider as RemoteConfigSource
import app.platform.PlatformServicesProvider as PlatformTypeSource

/**
 * The platform services' component (PlatformServicesInjectorImpl fills its providers in order):
 * location, crash reporting, push token, remote config, in-app update and device identifiers
 * through the services of the device's platform (the PlatformAware* classes look each up), and the permission
 * requests and error resolution that need a screen, one of each for the app.
 */
class ApplicationPorts : NotificationPort {
    lateinit var schedulers: Provider<RxSchedulers>
    lateinit var schedulerBridge: Provider<PushTokenSource>
    lateinit var remoteConfigBridge: Provider<RemoteConfigSource>
    lateinit var context: Provider<Context>
    lateinit var preferenceStore: Provider<GoogleLocationPlatformAdapter>
    lateinit var threadHandler: Provider<DeviceIdentifiersSource>
    lateinit var resourceProvider: Provider<PlatformTypeSource>
    lateinit var taskRunner: Provider<InAppUpdater>
    /**
     * Every wrapper below delegates to this lookup and calls get() again on each read, so whether
     * the wrappers share one lookup depends on how this provider is scoped.
     */
    lateinit var platform: Provider<PlatformServicesProvider>

    override val locationConverter: LocationConverter
        get() = PlatformAwareLocationPlatformAdapter(platform.get())

    override val locationRepository: LocationRepository
        get() = PlatformAwareLocationSource(platform.get())

    override val crashReporter: CrashReporter
        get() = CrashReporterDelegate(platform.get())

    override val pushTokenSource: PushTokenSource get() = PlatformAwarePushTokenSource(platform.get())

    override val preferencesProvider: RemoteConfigSource get() = PlatformAwareRemoteConfigSource(platform.get())

    override val platformServicesProvider: PlatformTypeSource get() = PlatformTypeProvider(platform.get())

    /**
     * Returns the lookup itself, unwrapped, unlike the properties around it.
     */
    override val platformServices: PlatformServicesProvider get() = platform.get()

    override val inAppUpdater: InAppUpdater get() = PlatformAwareInAppUpdater(platform.get())

    /**
     * The device identifiers of the platform in the shape the device
     * registration reads them.
     */
    override val deviceRegistrationDependencies: DeviceRegistrationDependencies
        get() {
            // Each read of this property makes one identifiers source, and all four members of the
            // returned object call into it on every read, so nothing is cached between reads.
            val source = PlatformAwareDeviceIdentifiersSource(platform.get())
            return object : DeviceRegistrationDependencies {
                override val deviceRegistrationApi get() = source.enableAnalytics()
                override val appIdFlow get() = source.applicationInstanceId()
                override val appVersionFlow get() = source.analyticsAppInstanceId()
                override val registrationStatusFlow get() = source.advertisingId()
            }
        }

    /**
     * Lazy, so the helper is made once, on the first read, with the context provider's value at
     * that moment; context must be assigned by then.
     */
    override val permissions: PermissionsDataSource by lazy { PermissionsHelper(context.get()) }

    /**
     * Made on the first read and shared by every later caller.
     */
    override val messaging: ErrorResolverDataSource by lazy { Navigator() }

    /**
     * Reads the same provider as platformServices.
     */
    override fun installReferrerProvider(): PlatformServicesProvider = platform.get()

    class Schedulers(private val component: AppComponent) : Factory<RxSchedulers> {
        // Passes the app component's eventBus() result through as the schedulers; Dagger's
        // checkNotNullFromComponent throws a NullPointerException if the component returns null,
        // so the failure shows up here rather than at a later use.
        override fun get(): RxSchedulers = component.eventBus().also { Preconditions.checkNotNullFromComponent(it) }
    }

    class ApplicationInfoSource(private val component: AppComponent) : Factory<ApplicationInfo> {
        override fun get(): ApplicationInfo = component.database().also { Preconditions.checkNotNullFromComponent(it) }
    }

    class JsonSerializer(private val component: AppComponent) : Factory<serialization.JsonSerializer> {
        override fun get(): serialization.JsonSerializer =
            component.jsonSerializer().also { Preconditions.checkNotNullFromComponent(it) }
    }

    /** The Play install referrer client of the app's context. */
    class InstallReferrer(
        private val context: Provider<Context>,
        private val schedulers: Provider<RxSchedulers>
    ) : Factory<app.referrer.InstallReferrerSource> {
        /**
         * Builds a new referrer source on every get(), passing a ConstantTagTree made with the
         * fixed tag InstallReferrer and the schedulers of that moment.
         */
        override fun get() = app.referrer.InstallReferrerSource(context.get(), app.logging.ConstantTagTree("InstallReferrer"), schedulers.get())
    }

    /**
     * Applies the same null check as the other component-backed factories here, this time to the
     * app component's context.
     */
    class AppContext(private val component: AppComponent) : Factory<Context> {
        override fun get(): Context = component.context().also { Preconditions.checkNotNullFromComponent(it) }
    }
}
