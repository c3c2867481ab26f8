package app.registration

import push.CrashReporter
import push.PushTokenResult
import yh.a_2
import yh.v_2

/**
 * Adapts the push component to PushTokenSource by forwarding both calls.
 */
class PushTokenSourceAdapter(
    private val pushTokenSource: CrashReporter
) : PushTokenSource {
    override fun observePushToken(): v_2<PushTokenResult> = pushTokenSource.observePushToken()

    /**
     * Forces generation of a new token instead of reusing a cached one.
     */
    override fun refreshPushToken(): a_2 =
        pushTokenSource.refreshPushToken(forceGeneration = true)
}
