/*
 * Holds the lazily created Firebase Remote Config instance, applies a minimum fetch interval once,
 * and exposes a Single that fetches and activates config through FetchConfigSubscriber. A plain
 * flag guards initialize, so calls after the first do nothing.
 */
package ru.dalvoza.platform.gms.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import appinfo.ApplicationInfo

class FirebaseRemoteConfigProvider(
    private val applicationInfo: ApplicationInfo,
) {
    var initialized = false
    private val remoteConfig: Lazy<FirebaseRemoteConfig> =
        lazy { FirebaseRemoteConfig.getInstance() }

    /**
     * The Single is built once and cached, and each subscription starts a fresh fetchAndActivate.
     */
    val fetchConfig: Lazy<Single<Boolean>> = lazy {
        Single
            .create(FetchConfigSubscriber(this))
    }

    fun getRemoteConfig(): FirebaseRemoteConfig = remoteConfig.value

    fun initialize() {
        if (initialized) return

        val config = getRemoteConfig()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(getMinimumFetchInterval())
            .build()

        // The settings call is asynchronous and not awaited, so initialized becomes true as soon
        // as the call is issued.
        config.setConfigSettingsAsync(configSettings)

        initialized = true
    }

    /**
     * If your app is in debuggable mode, set the minimum fetch time to 30 seconds.
     * In release mode, set it to 12 hours.
     */
    private fun getMinimumFetchInterval(): Long {
        val appInfo = applicationInfo

        return if (appInfo.isDebug()) {
            30L
        } else {
            // Twelve hours converts to 43200 seconds.
            TimeUnit.HOURS.toSeconds(12L)
        }
    }
}
