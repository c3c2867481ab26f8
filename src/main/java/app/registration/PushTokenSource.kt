/*
 * Contract for reading the push token and for asking that it be refreshed, as Rx types.
 */
package app.registration

import push.PushTokenResult
import io.reactivex.Completable as a_2
import io.reactivex.Single as v_2

interface PushTokenSource {
    fun observePushToken(): v_2<PushTokenResult>

    fun refreshPushToken(): a_2
}
