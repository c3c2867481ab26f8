/*
 * Lets many unrelated deferred actions share one Runnable class by storing a numeric case selector
 * and two untyped values. run() switches on type, casts receiver and argument to whatever that
 * case expects, and then performs one action. These actions include rethrowing a strict-mode
 * violation, swapping a surface, registering location listeners, completing a callback or task,
 * attaching frame metrics, and handing an intent to a fragment. No state is shared between cases:
 * each instance carries everything its case needs. If type does not match the stored values, the
 * cast fails with ClassCastException when the runnable runs, not when it is built.
 */
package app.tasks2

import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.location.LocationManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Pair
import android.util.SparseIntArray
import android.view.Surface
import androidx.core.app.FrameMetricsAggregator
import androidx.fragment.app.strictmode.Violation
import androidx.media3.exoplayer.audio.c_2
import androidx.media3.exoplayer.f_2
import androidx.media3.exoplayer.source.i_2
import androidx.media3.exoplayer.v0_2
import androidx.work.impl.w_2
import app.device.signals.LocationRequester
import app.device.signals.Permission
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import concurrent.CallbackHolder
import events.Event
import events.EventConsumer
import io.appmetrica.analytics.impl.A0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.sentry.SentryOptions
import io.sentry.i0_2
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import permissions.PermissionUtils
import ru.dalvoza.code_scanner.presentation.code.google.camera.CameraHost
import ru.dalvoza.customer.presentation.main.MainFragment
import surface.SurfaceHolder
import worktracking.TokenTracker

class ActionRunnable(val type: Int, val receiver: Any?, val argument: Any?) : Runnable {

    /**
     * Takes the tag first and the type second, then reorders them so the tag becomes receiver. The
     * parameter types differ from the primary constructor's, so the two signatures never clash.
     */
    constructor(tag: String, type: Int, argument: Any?) : this(
        type,
        tag,
        argument
    )

    override fun run() {
        when (type) {
            0 -> {
                val tag = receiver as String?
                val violation = argument as Violation
                // Throwing from run() lets the violation escape to whichever thread executes this
                // runnable, after it has been logged with the tag that identifies where it
                // happened.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }
            1 -> {
                (receiver as v0_2.a_2).`this$0`.h.W(
                    (argument as Pair<*, *>).first as Int,
                    argument.second as i_2.b_2
                )
            }
            2 -> {
                val scope = receiver as c_2.a_2
                val client = argument as f_2
                scope.b.g(client)
            }
            3 -> {
                val event = receiver as androidx.media3.exoplayer.drm.b_2.a_2
                (argument as androidx.media3.exoplayer.drm.b_2).d0(event.a, event.b)
            }
            4 -> {
                val holder = receiver as SurfaceHolder
                val surfaceTexture = argument as SurfaceTexture
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface

                // The new Surface is installed on the holder before any listener is told. A
                // listener that reads holder.surface during its callback therefore already sees
                // the new one.
                val newSurface = Surface(surfaceTexture)
                holder.surfaceTexture = surfaceTexture
                holder.surface = newSurface

                for (listener in holder.listeners) {
                    listener.onSurfaceChanged(newSurface)
                }

                // The old texture and surface are released only after every listener has switched
                // to the new surface. Both are null on the first swap, so nothing is released
                // then.
                oldTexture?.release()
                oldSurface?.release()
            }
            5 -> {
                val tables = argument as Array<String>
                tables.copyOf(tables.size)
                // always fails at this point
                throw NullPointerException()
            }
            6 -> {
                // always fails at this point
                throw NullPointerException()
            }
            7 -> {
                androidx.activity.b_2.t(argument)
                // always fails at this point
                throw NullPointerException()
            }
            8 -> {
                val tracker = receiver as TokenTracker
                val token = argument as w_2
                // Passes the token together with the fixed value 3 as the second argument of
                // stopWork.
                tracker.launcher.stopWork(token, 3)
            }
            9 -> {
                val requester = receiver as LocationRequester
                androidx.activity.b_2.t(argument)
                val listener = requester.listener
                try {
                    val context = listener.context
                    val systemService = context.getSystemService("location") as LocationManager?
                    if (systemService != null
                        && PermissionUtils.isGranted(context, Permission.ACCESS_FINE_LOCATION.permissionName)
                        && PermissionUtils.isGranted(context, Permission.ACCESS_COARSE_LOCATION.permissionName)
                    ) {
                        val providerEnabled = systemService.isProviderEnabled("gps")
                        val providerEnabled1 = systemService.isProviderEnabled("passive")
                        val providerEnabled2 = systemService.isProviderEnabled("network")
                        // Each enabled provider gets its own registration of the same listener,
                        // with a 10000 ms minimum interval and a 10000 m minimum distance. For
                        // example, with gps off and network on, only the network registration is
                        // made. With all three off, nothing is registered.
                        if (providerEnabled || providerEnabled2 || providerEnabled1) {
                            if (providerEnabled) {
                                systemService.requestLocationUpdates("gps", 10000L, 10000.0f, requester.listener)
                            }
                            if (providerEnabled1) {
                                systemService.requestLocationUpdates("passive", 10000L, 10000.0f, requester.listener)
                            }
                            if (providerEnabled2) {
                                systemService.requestLocationUpdates("network", 10000L, 10000.0f, requester.listener)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // errors are ignored
                }
            }
            10 -> {
                val callable = receiver as Callable<*>
                val callback = argument as CallbackHolder.Callback
                try {
                    // Exactly one of setResult or setError reaches the owner for each run. Errors
                    // that are not Exceptions are not caught and propagate out of run().
                    val result = callable.call()
                    (callback as CallbackHolder.CallbackImpl).owner.setResult(result)
                } catch (e: Exception) {
                    (callback as CallbackHolder.CallbackImpl).owner.setError(e)
                }
            }
            11 -> {
                val messaging = receiver as FirebaseMessaging
                @Suppress("UNCHECKED_CAST")
                val result = argument as TaskCompletionSource<Any?>
                try {
                    val instanceId = messaging.b
                    com.google.firebase.messaging.p_2.b(messaging.a)
                    instanceId.reset()
                    // The task completes with null only after both calls above return. Any
                    // Exception they throw completes it exceptionally instead, so a caller waiting
                    // on the task is not left hanging by an Exception.
                    result.setResult(null)
                } catch (e: Exception) {
                    result.setException(e)
                }
            }
            12 -> {
                (receiver as EventConsumer).accept(argument as Event)
            }
            13 -> {
                A0.a(receiver as A0, argument as PluginErrorDetails)
            }
            14 -> {
                (receiver as io.sentry.b0_2).a((argument as SentryOptions).flushTimeoutMillis)
            }
            15 -> {
                val collector = receiver as io.sentry.android.core.b_2
                val activity = argument as Activity
                val aggregator = collector.a.a
                // The shared HandlerThread and its Handler are created once, on the first run that
                // finds the thread null. Later runs reuse them for every activity.
                if (FrameMetricsAggregator.a_2.e == null) {
                    FrameMetricsAggregator.a_2.e = HandlerThread("FrameMetricsAggregator")
                    FrameMetricsAggregator.a_2.e.start()
                    FrameMetricsAggregator.a_2.f = Handler(FrameMetricsAggregator.a_2.e.looper)
                }
                // Checks nine slots, indexes 0 through 8. A slot gets a new SparseIntArray only if
                // bit i of aggregator.a is set and the slot is still empty. For example, a = 0b101
                // fills slots 0 and 2, and repeat runs keep the existing arrays.
                for (i1 in 0..8) {
                    val counters = aggregator.b
                    if (counters[i1] == null && (aggregator.a and (1 shl i1)) != 0) {
                        counters[i1] = SparseIntArray()
                    }
                }
                // Frame metrics for this window are delivered on the background handler, not the
                // UI thread. The activity is held only through a WeakReference, so this list does
                // not keep it alive.
                activity.window.addOnFrameMetricsAvailableListener(aggregator.d, FrameMetricsAggregator.a_2.f)
                aggregator.c.add(WeakReference(activity))
            }
            16 -> {
                val integration = receiver as io.sentry.android.core.m_2
                integration.e = integration.f(argument as i0_2, true, null)
            }
            17 -> {
                val cache = argument as io.sentry.cache.e_2
                val environment = receiver as String?
                if (environment == null) {
                    io.sentry.cache.b_2.a(cache.a, ".options-cache", "environment.json")
                } else {
                    cache.i(environment, "environment.json")
                }
            }
            18 -> {
                val host = receiver as CameraHost
                val command = argument as Runnable
                // Closure is checked at the moment of running, so a command queued before the host
                // closed is silently dropped.
                if (!host.closed.get()) {
                    command.run()
                }
            }
            else -> {
                // Every type not matched above ends here, including negative values. Such an
                // instance must carry a MainFragment and an Intent, or the casts throw.
                val fragment = receiver as MainFragment
                val currentIntent = argument as Intent
                fragment.processIntent(currentIntent)
            }
        }
    }
}
