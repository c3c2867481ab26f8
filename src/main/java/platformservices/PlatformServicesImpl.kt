/*
 * Implements the platform lookup by wrapping injected providers. Each subscription to a returned
 * Single calls its provider again, so an unscoped provider yields a new service per subscriber.
 * The platform type and the crash reporter are fetched synchronously, so a failure in their
 * providers is thrown straight to the caller.
 */
package platformservices

import crashreport.CrashReporter
import deviceregistration.DeviceIdentifiersSource
import io.reactivex.Single
import javax.inject.Provider
import ru.dalvoza.platform.gms.location.GoogleLocationPlatformAdapter
import ru.dalvoza.platform.inappupdate.InAppUpdater
import talnedor.LocationConverter
import talnedor.LocationRepository
import yq.PushTokenSource
import app.platform.PlatformServicesProvider as PlatformTypeSource
import app.prefs.PreferencesProvider as RemoteConfigSource

/**
 * The services of the device's platform (Google's): each lookup builds the service when it is
 * subscribed to, so a service that can't be built fails that lookup only.
 */
class PlatformServicesImpl(
    private val pushTokenSource: Provider<PushTokenSource>,
    private val remoteConfigSource: Provider<RemoteConfigSource>,
    private val location: Provider<GoogleLocationPlatformAdapter>,
    private val deviceIdentifiersSource: Provider<DeviceIdentifiersSource>,
    private val platformType: Provider<PlatformTypeSource>,
    private val inAppUpdater: Provider<InAppUpdater>,
    private val crashReporter: Provider<CrashReporter>,
    private val installReferrer: Provider<app.referrer.InstallReferrerSource>
) : PlatformServicesProvider {

    override fun pushTokenSource(): Single<PushTokenSource> = Single.fromCallable { pushTokenSource.get() }

    /**
     * Both location views read the same provider, because GoogleLocationPlatformAdapter serves as
     * both LocationRepository and LocationConverter.
     */
    override fun locationSource(): Single<LocationRepository> = Single.fromCallable { location.get() }

    override fun locationPlatformAdapter(): Single<LocationConverter> = Single.fromCallable { location.get() }

    override fun deviceIdentifiersSource(): Single<DeviceIdentifiersSource> =
        Single.fromCallable { deviceIdentifiersSource.get() }

    override fun inAppUpdater(): Single<InAppUpdater> = Single.fromCallable { inAppUpdater.get() }

    override fun getServiceSingle(): Single<RemoteConfigSource> = Single.fromCallable { remoteConfigSource.get() }

    /**
     * Not deferred: the provider runs on the calling thread as soon as this is called.
     */
    override fun getPlatformType(): PlatformTypeSource = platformType.get()

    override fun getCrashReporter(): CrashReporter = crashReporter.get()

    /**
     * Deferred like the others, so a failure while building the referrer source arrives as an
     * error of this Single.
     */
    override fun installReferrer(): Single<app.referrer.InstallReferrerSource> = Single.fromCallable { installReferrer.get() }
}
