/*
 * Supplies the Firebase Messaging token as an Rx Single and toggles Messaging auto-initialization
 * as a Completable. Both go through one lazily obtained FirebaseMessaging instance, which
 * SetAutoInitAction also reaches through the internal messaging field.
 */
package ru.dalvoza.platform.gms.push

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import ru.dalvoza.core.rx.RxSchedulers
import yq.PushTokenSource as CrashReporter
import push.PushTokenResult

/**
 * Firebase token source.
 */
class FirebasePushTokenSource constructor(
    private val schedulers: RxSchedulers,
) : CrashReporter {
    /**
     * It is internal so that SetAutoInitAction can reach it, and getInstance runs only on first
     * use.
     */
    internal val messaging: Lazy<FirebaseMessaging> = lazy { FirebaseMessaging.getInstance() }

    /** Returns the current push token. */
    override fun requestPushToken(): Single<PushTokenResult> =
        Single.create<PushTokenResult> { emitter -> fetchToken(emitter) }
            .subscribeOn(schedulers.io())

    /** Enables or disables Firebase Messaging auto-initialization. */
    override fun setAutoInitEnabled(isEnabled: Boolean): Completable =
        Completable.fromAction(SetAutoInitAction(this, isEnabled))

    /**
     * Bridges the Task callbacks to the emitter: on success the token is wrapped in
     * PushTokenResult, and on failure the exception goes to onError.
     */
    private fun fetchToken(emitter: SingleEmitter<PushTokenResult>) {
        messaging.value.token
            .addOnSuccessListener { value: String ->
                emitter.onSuccess(PushTokenResult(value))
            }
            .addOnFailureListener { emitter.onError(it) }
    }
}
