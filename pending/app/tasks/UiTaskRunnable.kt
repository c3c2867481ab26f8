/*
 * Runs a third set of posted actions by taskId, again casting target per id and sending unknown
 * ids to target as a Function0. The largest branch recreates an Activity. On API 28 and above it
 * calls recreate() directly. Below that it tries a reflective route through ActivityRecreator's
 * cached fields and methods, with lifecycle callbacks registered around the relaunch and their
 * removal posted to the main handler. It falls back to a plain recreate() whenever that route is
 * unavailable or throws. Other branches release video surfaces, count down a ReleaseCounter under
 * its lock, and detach frame-metrics listeners from tracked activities.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFf1hSDK
import com.google.firebase.messaging.FirebaseMessaging
import compat.ActivityRecreator
import compat.CallbackTokenRunnable
import compat.UnregisterCallbacksRunnable
import counter.ReleaseCounter
import kotlinx.coroutines.k1_2
import popup.PopupStateHolder
import video.SurfaceHolder

class UiTaskRunnable(val target: Any?, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> (target as Toolbar).o()
            1 -> {
                val activity = target as Activity
                // A finishing activity is left untouched, so recreate never runs on one being torn
                // down.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // Example: on API 26 or 27 isOreo is true, so requestRelaunch must be
                        // non-null to take the reflective route. On API 24 isOreo is false, and
                        // only one of the two stop methods is required.
                        val isOreo = sdkInt == 26 || sdkInt == 27
                        val requestRelaunch = ActivityRecreator.requestRelaunchMethod
                        if ((!isOreo || requestRelaunch != null) &&
                            (ActivityRecreator.stopMethod != null || ActivityRecreator.legacyStopMethod != null)
                        ) {
                            try {
                                // The token and activity thread are read by reflection. If either
                                // is null, control drops to the fallback recreate below.
                                val token = ActivityRecreator.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = ActivityRecreator.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        val callbacks = ActivityRecreator.LifecycleCheckCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = ActivityRecreator.mainHandler
                                        // This is posted before the relaunch, so it runs on the
                                        // main handler after this branch has returned.
                                        handler.post(CallbackTokenRunnable(callbacks, token))
                                        try {
                                            if (!isOreo) {
                                                activity.recreate()
                                            } else {
                                                // On API 26 and 27 the relaunch goes through the
                                                // reflected method, invoked on the activity thread
                                                // with the token and fixed arguments.
                                                requestRelaunch.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            }
                                        } finally {
                                            // The finally queues unregistration of the callbacks
                                            // even if the relaunch throws. That exception then
                                            // reaches the outer catch, and the fallback recreate
                                            // runs.
                                            handler.post(UnregisterCallbacksRunnable(application, callbacks))
                                        }
                                        // Returning here skips the fallback, so the activity is
                                        // not recreated a second time.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Any failure falls back to the plain recreate below.
                            }
                        }
                        // This is reached when the reflective route is unavailable, a reflected
                        // value is null, or anything in the route threw.
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val progressBar = target as ContentLoadingProgressBar
                // 8 is View.GONE, the counterpart of EventRunnable case 3, which sets VISIBLE.
                progressBar.setVisibility(8)
            }
            3 -> {
                val counter = target as ReleaseCounter
                synchronized(counter.lock) {
                    // The count is decremented only while not stopped, under lock. Example:
                    // pendingCount 1 becomes 0 and complete() runs. Pending 0 becomes -1, and an
                    // IllegalStateException is stored in error instead. Results above 0 do nothing
                    // more.
                    if (!counter.stopped) {
                        val remaining = --counter.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val e = IllegalStateException()
                                // JVM monitors are reentrant, so taking counter.lock again inside
                                // the outer block does not deadlock.
                                synchronized(counter.lock) {
                                    counter.error = e
                                }
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }
            4 -> {
                val holder = target as androidx.media3.exoplayer.source.m_2
                if (!holder.M) holder.r.d(holder)
            }
            5 -> {
                val holder = target as SurfaceHolder
                val surface = holder.surface
                // Listeners hear onSurfaceReleased only if a surface exists, and before it is
                // released.
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.onSurfaceReleased()
                    }
                }
                val surfaceTexture = holder.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Nulling both fields after release means a second run finds nothing to notify or
                // release.
                holder.surfaceTexture = null
                holder.surface = null
            }
            6 -> {
                androidx.activity.b_2.t(target)
                throw NullPointerException()
            }
            7 -> androidx.work.impl.background.systemalarm.c_2.d(target as androidx.work.impl.background.systemalarm.c_2)
            8 -> (target as k1_2).b(null)
            9 -> AFa1eSDK.e(target as AFa1eSDK)
            10 -> AFf1hSDK.a(target as AFf1hSDK)
            11 -> {
                val holder = target as PopupStateHolder
                // The popup state is read once and used for both updateState and the stored flag,
                // so the two cannot disagree.
                val popupShowing = holder.autoCompleteView.isPopupShowing
                holder.updateState(popupShowing)
                holder.popupShowing = popupShowing
            }
            12 -> {
                val messaging = target as FirebaseMessaging
                if (messaging.g.b()) {
                    messaging.g()
                }
            }
            13 -> {
                val aggregator = (target as io.sentry.android.core.b_2).a.a
                val activities = aggregator.c
                // The loop walks backwards so removeAt(i) does not shift the indices still to be
                // visited. Entries whose activity is still referenced lose the listener and are
                // removed; cleared references remain in the list.
                for (i in activities.size - 1 downTo 0) {
                    val reference = activities[i]
                    val activity = reference.get()
                    if (reference.get() != null) {
                        activity.window.removeOnFrameMetricsAvailableListener(aggregator.d)
                        activities.removeAt(i)
                    }
                }
            }
            else -> (target as Function0<Unit>).invoke()
        }
    }
}
