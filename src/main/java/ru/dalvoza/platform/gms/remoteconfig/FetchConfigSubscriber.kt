package ru.dalvoza.platform.gms.remoteconfig

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FetchConfigSubscriber(private val provider: FirebaseRemoteConfigProvider) : SingleOnSubscribe<Boolean> {
    override fun subscribe(publisher: SingleEmitter<Boolean>) {
        val firebaseRemoteConfig = provider.getRemoteConfig()

        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener {
            // Success is dropped after disposal; failure is forwarded regardless, leaving that
            // case to the emitter.
            if (!publisher.isDisposed) {
                publisher.onSuccess(it)
            }
        }.addOnFailureListener { publisher.onError(it) }
    }
}
