/*
 * Bundles a numeric selector with a callback object and a parameter object so that many small
 * deferred actions share one Runnable. run() picks the case, casts both values to that case's
 * types and performs it. These actions include delivering a player message, notifying audio or
 * video listeners, cancelling a future, completing a Firebase task, updating caches, and adjusting
 * fragment views. Types 0 and 5 have no case of their own and, like any unlisted value, take the
 * else branch that toggles view visibility.
 */
package app.tasks2

import android.content.Intent
import android.view.View
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.x0_2
import androidx.work.impl.t0_2
import androidx.work.impl.utils.futures.AbstractFuture
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.transport.e_2
import java.util.concurrent.Future
import mediautil.MediaLog
import ru.dalvoza.customer.presentation.main.MainFragment
import ru.dalvoza.customer.presentation.profile.order.details.DeliveryListItem
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import video.VideoEventListener

class TaskRunnable(val callbackType: Int, val callback: Any?, val parameters: Any?) : Runnable {
    override fun run() {
        when (callbackType) {
            1 -> {
                val message = parameters as x0_2
                try {
                    // empty block: only acquires and releases the monitor
                    synchronized(message) {}
                    try {
                        message.a.n(message.d, message.e)
                    } finally {
                        // message.b(true) runs in finally, so it happens whether or not the call
                        // above throws.
                        message.b(true)
                    }
                } catch (e: ExoPlaybackException) {
                    MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    // The checked playback exception is logged and rethrown wrapped, so the
                    // failure still escapes run() rather than being swallowed.
                    throw RuntimeException(e)
                }
            }
            2 -> {
                val audioRendererEventListener = callback as c_2.a_2
                val player = parameters as f_2
                // empty block: only acquires and releases the monitor
                synchronized(player) {}
                audioRendererEventListener.b.o(player)
            }
            3 -> {
                val mediaSource = callback as VideoEventListener.EventDispatcher
                val player = parameters as f_2
                // empty block: only acquires and releases the monitor
                synchronized(player) {}
                mediaSource.listener.onDisabled(player)
            }
            4 -> {
                val worker = callback as t0_2
                val future = parameters as Future<*>
                // The future is cancelled with interruption only when worker.p.a is an
                // AbstractFuture.b_2 instance. Otherwise it is left running.
                if (worker.p.a is AbstractFuture.b_2) {
                    future.cancel(true)
                }
            }
            6 -> {
                val messaging = callback as FirebaseMessaging
                @Suppress("UNCHECKED_CAST")
                val result = parameters as TaskCompletionSource<Any?>
                try {
                    // Whatever messaging.a() returns completes the task, and any Exception it
                    // throws completes the task exceptionally.
                    result.setResult(messaging.a())
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            7 -> {
                val monitor = callback as io.sentry.android.core.a_2
                val status = parameters as e_2
                monitor.h = status.a()
                monitor.i.set(false)
            }
            8 -> {
                (callback as io.sentry.cache.e_2).i(parameters as Map<*, *>, "tags.json")
            }
            9 -> {
                val cache = callback as io.sentry.cache.f_2
                // A null transaction takes the static call with only the folder and file names. A
                // non-null one is passed along with them to the other static call.
                val transaction = parameters as String?
                if (transaction == null) {
                    io.sentry.cache.b_2.a(cache.a, ".scope-cache", "transaction.json")
                } else {
                    io.sentry.cache.b_2.c(cache.a, transaction, ".scope-cache", "transaction.json")
                }
            }
            10 -> {
                MainFragment.handleIntent(callback as Intent, parameters as MainFragment)
            }
            11 -> {
                val fragment = callback as OrderDetailsFragment
                val confirmItem = parameters as DeliveryListItem.DeliveryRow.ConfirmItem
                val items: List<*> = fragment.deliveryAdapter.items
                // indexOfFirst returns -1 when no ConfirmItem has the same delivery id, so child 0
                // is then looked up. For example, a match at adapter index 2 reads container child
                // 3.
                val index = items.indexOfFirst {
                    it is DeliveryListItem.DeliveryRow.ConfirmItem && it.delivery.id == confirmItem.delivery.id
                }
                val childAt = fragment.binding.deliveriesContainer.getChildAt(index + 1)
                // getChildAt returns null for an index outside the container's children, and then
                // no scroll call is made.
                if (childAt != null) {
                    fragment.binding.scrollView.u(0, childAt.bottom, false)
                }
            }
            else -> {
                val loadingContainer = callback as View
                val contentContainers = parameters as List<*>
                // The loading container is shown even when the list is empty. Every element of the
                // list must be a View, or the cast inside the loop throws after earlier views have
                // already been hidden.
                loadingContainer.visibility = View.VISIBLE
                for (view in contentContainers) {
                    (view as View).visibility = View.GONE
                }
            }
        }
    }
}
