/*
 * A function that wraps a Remote Config instance in a FirebaseRemoteConfigWrapper, taking the JSON
 * serializer from the given FirebaseRemoteConfigSource.
 */
package ru.dalvoza.platform.gms.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class FirebaseRemoteConfigSourceWrapClosure(private val source: FirebaseRemoteConfigSource) : (FirebaseRemoteConfig) -> FirebaseRemoteConfigWrapper {
    override fun invoke(config: FirebaseRemoteConfig): FirebaseRemoteConfigWrapper =
        FirebaseRemoteConfigWrapper(jsonSerializer = source.jsonSerializer, firebaseRemoteConfig = config)
}
