/*
 * A Dagger factory that switches on the index fixed at construction; only index 1 is wired, to the
 * notification dispatcher provider.
 */
package device

import app.push.NotificationDispatcher
import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.presentation.notification.deferred.DeferredPushScheduleContext

/**
 * The push registration graph's push handler binding: index [PUSH_HANDLER] gives the app's
 * notification dispatcher, the handler that PushActionsImpl hands each received push to. The
 * deferred queue (pushes that could not be shown, sent again by DeferredPushService) is kept
 * beside it for the same graph.
 */
class ClearUtil(
    private val pushHandler: Provider<NotificationDispatcher>,
    val deferredQueue: Provider<DeferredPushScheduleContext>,
    private val index: Int,
) : Factory<NotificationDispatcher> {

    /**
     * Any other index is a wiring error and throws AssertionError carrying that index;
     * deferredQueue is not read by get, only exposed.
     */
    override fun get(): NotificationDispatcher = when (index) {
        PUSH_HANDLER -> pushHandler.get()
        else -> throw AssertionError(index)
    }

    companion object {
        const val PUSH_HANDLER = 1
    }
}
