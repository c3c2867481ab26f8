/*
 * Gets a fresh push token by first deleting the current Firebase Messaging token and then
 * requesting a new one, exposed as an RxJava Single. Each Firebase task callback is bridged into
 * an Rx emitter, so a failure in either step ends the chain with that error.
 */
package ru.dalvoza.presentation.notification

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import garrador.DelayedTokenProvider

class FirebasePushManager : DelayedTokenProvider {

    override fun getDelayed(): Single<String> {
        // The token request is created only after the delete completes, so the emitted token is
        // one issued after deletion.
        return Completable.create { deletePushToken(it) }
            .subscribeOn(Schedulers.io())
            .andThen(
                Single.create {
                    getPushToken(emitter = it)
                }
            )
    }

    private fun deletePushToken(emitter: CompletableEmitter) {
        FirebaseMessaging.getInstance()
            .deleteToken()
            .addOnFailureListener(emitter::onError)
            .addOnSuccessListener {
                emitter.onComplete()
            }
    }

    private fun getPushToken(emitter: SingleEmitter<String>) {
        FirebaseMessaging.getInstance()
            .token
            .addOnFailureListener(emitter::onError)
            .addOnSuccessListener {
                emitter.onSuccess(it)
            }
    }
}
