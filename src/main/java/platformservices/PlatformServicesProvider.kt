/*
 * Declares the lookup of platform services. Most services come back as a Single, so an
 * implementation can build or fetch them lazily and report failure through the stream; the
 * platform type and the crash reporter are returned directly.
 */
package platformservices

import app.prefs.PreferencesProvider
import crashreport.CrashReporter
import deviceregistration.DeviceIdentifiersSource
import io.reactivex.Single
import ru.dalvoza.platform.inappupdate.InAppUpdater
import talnedor.LocationConverter
import talnedor.LocationRepository
import yq.PushTokenSource

/**
 * Hands out the services of the platform the device has (Google or Huawei): each lookup gives the
 * implementation of that platform, which the PlatformAware* classes then call.
 */
interface PlatformServicesProvider {
    fun pushTokenSource(): Single<PushTokenSource>

    fun locationSource(): Single<LocationRepository>

    fun locationPlatformAdapter(): Single<LocationConverter>

    fun deviceIdentifiersSource(): Single<DeviceIdentifiersSource>

    fun inAppUpdater(): Single<InAppUpdater>

    /** The remote config source of the platform. */
    fun getServiceSingle(): Single<PreferencesProvider>

    /**
     * Returns the app.platform type, which reports which platform the services belong to, not a
     * second lookup.
     */
    fun getPlatformType(): app.platform.PlatformServicesProvider

    fun getCrashReporter(): CrashReporter

    /** The platform's install referrer (read once by the analytics' referrer sender). */
    fun installReferrer(): Single<app.referrer.InstallReferrerSource>
}
