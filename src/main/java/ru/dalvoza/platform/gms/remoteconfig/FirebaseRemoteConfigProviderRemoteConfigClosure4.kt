/*
 * A function from a fetch result to the provider's Remote Config instance. The Boolean result
 * itself is ignored.
 */
package ru.dalvoza.platform.gms.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class FirebaseRemoteConfigProviderRemoteConfigClosure4(private val provider: FirebaseRemoteConfigProvider) : (Boolean) -> FirebaseRemoteConfig {
    override fun invoke(@Suppress("UNUSED_PARAMETER") success: Boolean): FirebaseRemoteConfig = provider.getRemoteConfig()
}
