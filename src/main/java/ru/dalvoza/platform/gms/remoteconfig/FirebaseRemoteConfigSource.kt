/*
 * Exposes remote configuration as Preferences through two Singles: one fetches fresh values and
 * falls back to locally held values on failure, the other only reads local values. Both call
 * initialize() eagerly, when the method is invoked rather than on subscription, then wrap the
 * result with the same closure.
 */
package ru.dalvoza.platform.gms.remoteconfig

import app.prefs.Preferences
import app.prefs.PreferencesProvider
import io.reactivex.Single
import serialization.JsonSerializer

/**
 * Preference source that enables retrieving preferences from firebase-remote-config.
 */
class FirebaseRemoteConfigSource(
        private val remoteConfigProvider: FirebaseRemoteConfigProvider,
        internal val jsonSerializer: JsonSerializer
) : PreferencesProvider {

    override fun remoteConfig(): Single<Preferences> {
        remoteConfigProvider.initialize()

        // onErrorReturn sits after the first map, so a failing fetch or closure is replaced by
        // getRemoteConfig(). An error then comes only from that fallback or from the wrap.
        return remoteConfigProvider.fetchConfig.value
                .map(FirebaseRemoteConfigProviderRemoteConfigClosure4(remoteConfigProvider))
                .onErrorReturn { remoteConfigProvider.getRemoteConfig() }
                .map(FirebaseRemoteConfigSourceWrapClosure(this))
    }

    override fun cachedRemoteConfig(): Single<Preferences> {
        remoteConfigProvider.initialize()

        // fromCallable defers getRemoteConfig() to subscription time and turns anything it throws
        // into an error signal.
        return Single.fromCallable(remoteConfigProvider::getRemoteConfig)
                .map(FirebaseRemoteConfigSourceWrapClosure(this))
    }

}
