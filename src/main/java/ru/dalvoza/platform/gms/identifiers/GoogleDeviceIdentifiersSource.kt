/*
 * Implements DeviceIdentifiersSource over Firebase and the Google advertising id client. Every
 * method is lazy and does nothing until subscription. Task-based calls are bridged to RxJava
 * through toMaybe.
 */
package ru.dalvoza.platform.gms.identifiers

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import deviceregistration.DeviceIdentifiersSource
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.device.registration.domain.AdvertisingIdentifier

/**
 * The identifiers that Google's services give this device: the Firebase installation id, the
 * analytics app instance id and the advertising id (read off the main thread).
 */
class GoogleDeviceIdentifiersSource(
    private val context: Context,
    private val schedulers: RxSchedulers
) : DeviceIdentifiersSource {

    /**
     * Turns analytics collection on when subscribed; this class only ever enables it.
     */
    override fun enableAnalytics(): Completable =
        Completable.fromAction { FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true) }

    /**
     * defer starts a fresh id request on each subscription instead of reusing one task.
     */
    override fun applicationInstanceId(): Maybe<String> =
        Maybe.defer { FirebaseInstallations.getInstance().id.toMaybe() }

    /**
     * Same bridge for the analytics instance id; a null result completes empty.
     */
    override fun analyticsAppInstanceId(): Maybe<String> =
        Maybe.defer { FirebaseAnalytics.getInstance(context).appInstanceId.toMaybe() }

    override fun advertisingId(): Single<AdvertisingIdentifier> = Single.fromCallable {
        // This is a blocking call, hence the io scheduler. Any exception it throws becomes the
        // Single's error.
        val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
        AdvertisingIdentifier(info.id, info.isLimitAdTrackingEnabled)
    }.subscribeOn(schedulers.io())

    /** The task's result; a task that ends with no value completes empty. */
    private fun Task<out String?>.toMaybe(): Maybe<String> = Maybe.create { emitter ->
        addOnSuccessListener { value -> if (value == null) emitter.onComplete() else emitter.onSuccess(value) }
        // tryOnError drops the error instead of sending it to the global handler when the
        // subscriber is already gone.
        addOnFailureListener { error -> emitter.tryOnError(error) }
    }
}
