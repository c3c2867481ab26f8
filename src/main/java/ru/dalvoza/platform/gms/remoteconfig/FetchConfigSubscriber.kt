package ru.dalvoza.platform.gms.remoteconfig

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FetchConfigSubscriber(private val provider: FirebaseRemoteConfigProvider) : SingleOnSubscribe<Boolean> {
    override fun subscribe(publisher: SingleEmitter<Boolean>) {
        val firebaseRemoteConfig = provider.getRemoteConfig()

        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener {
            // Success is dropped after disposal; failure is only delivered while the
            // emitter is still active.
            if (!publisher.isDisposed) {
                publisher.onSuccess(it)
            }
        }.addOnFailureListener { publisher.tryOnError(it) }
    }
}
