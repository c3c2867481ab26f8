/*
 * Lazily builds one Observable of SMS text backed by a Maybe. share() lets concurrent subscribers
 * reuse a single upstream subscription, so there is one receiver registration, and ObservableHide
 * hides the shared type.
 */
package ru.dalvoza.platform.gms.sms

import android.content.Context
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableHide

class GoogleSmsRetriever(val context: Context) {

    val listenForSms: Observable<String> by lazy {
        val emitterSubscriber = SmsEmitterSubscriber(this)

        ObservableHide(
            Maybe
                .create(emitterSubscriber)
                .toObservable()
                .share()
        )
    }

}
