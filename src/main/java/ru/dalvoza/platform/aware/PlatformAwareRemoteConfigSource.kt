/*
 * Supplies remote configuration by first resolving the platform service asynchronously, then
 * asking that service for fresh or cached preferences.
 */
package ru.dalvoza.platform.aware

import io.reactivex.Single
import platformservices.PlatformServicesProvider
import app.prefs.Preferences
import app.prefs.PreferencesProvider

class PlatformAwareRemoteConfigSource(
  private val platformServicesProvider: PlatformServicesProvider
) : PreferencesProvider {

  /**
   * Each call asks getServiceSingle again, and an error while resolving the service ends the
   * Single before any config is requested.
   */
  override fun remoteConfig(): Single<Preferences> =
      platformServicesProvider.getServiceSingle().flatMap { source -> source.remoteConfig() }

  override fun cachedRemoteConfig(): Single<Preferences> =
      platformServicesProvider.getServiceSingle().flatMap { source -> source.cachedRemoteConfig() }
}
