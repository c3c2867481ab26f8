/*
 * Declares, as read-only properties, the platform-backed services a component must expose on top
 * of everything the data AppComponent it extends already requires. An implementer has to supply
 * every one of them.
 */
package platform

import app.prefs.PreferencesProvider
import crashreport.CrashReporter
import deviceregistration.DeviceRegistrationDependencies
import ru.dalvoza.platform.inappupdate.InAppUpdater
import talnedor.LocationConverter
import talnedor.LocationRepository
import yq.PushTokenSource

/**
 * What the platform (Google or Huawei) services hand to the app's components: location, crash
 * reporting, the push token, remote config, in-app updates, device identifiers and the platform's
 * type, and (from the data AppComponent) the permissions data source and the on-screen error
 * resolver. The data graphs (app.di5, app.di6) read them through CommonComponent.
 */
interface PlatformServices : ru.dalvoza.data.di.common.AppComponent {
    val locationConverter: LocationConverter
    val locationRepository: LocationRepository
    val crashReporter: CrashReporter
    val pushTokenSource: PushTokenSource
    val preferencesProvider: PreferencesProvider
    /**
     * Two different types share the name PlatformServicesProvider. This one, from app.platform,
     * reports which platform the services belong to, while platformServices below is the lookup
     * that hands out every service.
     */
    val platformServicesProvider: app.platform.PlatformServicesProvider
    val platformServices: platformservices.PlatformServicesProvider
    val inAppUpdater: InAppUpdater
    val deviceRegistrationDependencies: DeviceRegistrationDependencies
}
