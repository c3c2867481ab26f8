package app.registration

import push.PushTokenResult
import yh.a_2
import yh.v_2

/**
 * Abstraction over push token delivery, so registration code does not depend on the push
 * implementation.
 */
interface PushTokenSource {
    fun observePushToken(): v_2<PushTokenResult>

    fun refreshPushToken(): a_2
}
