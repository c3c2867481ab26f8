/*
 * Supplies the Google platform's concrete services as Dagger factories. The location and in-app
 * update factories check whether Google Play services report SUCCESS and fall back to a
 * device-level location client or a fake update manager when they don't. The other factories build
 * their Firebase-backed or fixed implementation directly. Except for TaskRunner, which keeps one
 * updater, each get() builds a new instance, so sharing one depends on how the caller scopes the
 * factory.
 */
package platformmodule

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import crashreport.CrashReporter
import dagger.internal.Factory
import deviceregistration.DeviceIdentifiersSource
import io.reactivex.Single
import javax.inject.Provider
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.platform.PlatformServicesType
import ru.dalvoza.platform.gms.crash.FirebaseCrashReporter
import ru.dalvoza.platform.gms.identifiers.GoogleDeviceIdentifiersSource
import ru.dalvoza.platform.gms.inappupdate.GoogleInAppUpdater
import ru.dalvoza.platform.gms.location.DeviceLocationClient
import ru.dalvoza.platform.gms.location.GoogleLocationPlatformAdapter
import ru.dalvoza.platform.gms.push.FirebasePushTokenSource
import ru.dalvoza.platform.gms.remoteconfig.FirebaseRemoteConfigProvider
import ru.dalvoza.platform.gms.remoteconfig.FirebaseRemoteConfigSource
import ru.dalvoza.platform.inappupdate.InAppUpdater
import serialization.JsonSerializer
import yq.PushTokenSource
import app.platform.PlatformServicesProvider as PlatformTypeSource
import app.prefs.PreferencesProvider as RemoteConfigSource

// The Google platform's services, one factory each, as PlatformServicesImpl takes them.

/** The push token source (Firebase Messaging). */
class SchedulerBridge(private val schedulers: Provider<RxSchedulers>) : Factory<PushTokenSource> {
    /**
     * Makes a new Firebase token source on every get(), given the schedulers of that moment.
     */
    override fun get(): PushTokenSource = FirebasePushTokenSource(schedulers.get())
}

/** The remote config (Firebase Remote Config). */
class RemoteConfigBridge(
    private val firebaseRemoteConfigProvider: Provider<FirebaseRemoteConfigProvider>,
    private val jsonSerializer: Provider<JsonSerializer>
) : Factory<RemoteConfigSource> {
    override fun get(): RemoteConfigSource =
        FirebaseRemoteConfigSource(firebaseRemoteConfigProvider.get(), jsonSerializer.get())
}

/** Whether the device has Google Play services. */
private fun hasPlayServices(context: Context) =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

/**
 * The location and its settings: the fused location provider, or, on a device without Play services,
 * the device's own location (DeviceLocationClient).
 */
class PreferenceStore(private val context: Provider<Context>) : Factory<GoogleLocationPlatformAdapter> {
    override fun get(): GoogleLocationPlatformAdapter {
        val context = context.get()
        // Play services count as present only when the status is SUCCESS, so missing, disabled or
        // out-of-date services all take the device fallback. The check runs on every get(), so a
        // later build can pick the other adapter.
        if (!hasPlayServices(context)) {
            // The one DeviceLocationClient serves as both the location client and the settings
            // client of the adapter.
            return DeviceLocationClient(context).let { GoogleLocationPlatformAdapter(it, it) }
        }
        return GoogleLocationPlatformAdapter(
            LocationServices.getFusedLocationProviderClient(context),
            LocationServices.getSettingsClient(context)
        )
    }
}

/** The device's identifiers (Firebase installations and analytics, the advertising id). */
class ThreadHandler(
    private val context: Provider<Context>,
    private val schedulers: Provider<RxSchedulers>
) : Factory<DeviceIdentifiersSource> {
    override fun get(): DeviceIdentifiersSource = GoogleDeviceIdentifiersSource(context.get(), schedulers.get())
}

/** The platform type: the services this build carries are Google's. */
class ResourceProvider(context: Provider<Context>) : Factory<PlatformTypeSource> {
    override fun get(): PlatformTypeSource = object : PlatformTypeSource {
        // Always GOOGLE, whatever the device has; no availability check is made here.
        override fun type(): Single<PlatformServicesType> = Single.just(PlatformServicesType.GOOGLE)
    }
}

/**
 * The in-app updates (Google Play's AppUpdateManager), or, on a device without Play services, the library's
 * FakeAppUpdateManager, which offers an update only once told to; one manager for the process, as the store is one.
 */
class TaskRunner(
    private val context: Provider<Context>,
    schedulers: Provider<RxSchedulers>
) : Factory<InAppUpdater> {
    /**
     * Lazy, so the availability check and the manager's creation happen once, on the first get(),
     * and every later get() returns that same updater. The fake is chosen if Play services were
     * absent at that first call.
     */
    private val updater by lazy {
        val context = context.get()
        if (!hasPlayServices(context)) {
            return@lazy GoogleInAppUpdater(FakeAppUpdateManager(context))
        }
        GoogleInAppUpdater(AppUpdateManagerFactory.create(context))
    }

    override fun get(): InAppUpdater = updater
}

/** The crash reporter (Firebase Crashlytics). */
class SystemInfo(context: Provider<Context>) : Factory<CrashReporter> {
    /**
     * Makes a new Firebase-backed reporter on every get().
     */
    override fun get(): CrashReporter = FirebaseCrashReporter()
}
