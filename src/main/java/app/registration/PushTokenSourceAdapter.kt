/*
 * Maps the app's PushTokenSource onto the yq one: observing requests a token, and refreshing turns
 * auto-init on via setAutoInitEnabled(true).
 */
package app.registration

import yq.PushTokenSource as CrashReporter
import push.PushTokenResult
import io.reactivex.Completable as a_2
import io.reactivex.Single as v_2

class PushTokenSourceAdapter(
    private val pushTokenSource: CrashReporter
) : PushTokenSource {
    override fun observePushToken(): v_2<PushTokenResult> = pushTokenSource.requestPushToken()

    override fun refreshPushToken(): a_2 =
        pushTokenSource.setAutoInitEnabled(enabled = true)
}
