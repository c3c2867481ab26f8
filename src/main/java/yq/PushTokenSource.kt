/*
 * Two independent calls: a Single that yields a token result, and a Completable that toggles the
 * SDK's auto-initialisation.
 */
package yq

import io.reactivex.Completable
import io.reactivex.Single
import push.PushTokenResult

/**
 * The platform's push token: fetched on request; auto-initialisation of the push SDK switched on
 * or off.
 */
interface PushTokenSource {
    fun requestPushToken(): Single<PushTokenResult>

    fun setAutoInitEnabled(enabled: Boolean): Completable
}
