/*
 * Runs one of many unrelated actions behind a single Runnable. The constructor stores a target
 * object and an integer selector. run() casts the target to the type that selector expects and
 * performs one action on it. Each taskId must be paired with a target of the matching type, or the
 * cast throws ClassCastException when run() executes, not when the runnable is built. Any id
 * outside 0..16 goes to the else branch, which treats the target as an EditText.
 */
package app.tasks

import android.util.Log
import android.view.Choreographer
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.core.widget.ContentLoadingProgressBar
import androidx.media3.exoplayer.drm.DefaultDrmSession
import animation.ProgressAnimator
import app.map.Marker
import color.ColorSpaceHolder
import com.appsflyer.internal.AFa1eSDK
import com.appsflyer.internal.AFc1sSDK
import com.yandex.mapkit.map.MapObject
import java.io.File
import ru.dalvoza.presentation.base.extension.showKeyboard

class EventRunnable(val target: Any?, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // The ?. calls make this do nothing when M or its b is null.
            0 -> (target as Toolbar).M?.b?.collapseActionView()
            1 -> {
                val view = target as AndroidComposeView
                // E0 is cleared before the check runs. y0 must be non-null or !! throws, and it
                // must still hold a hover-exit event or check throws IllegalStateException with
                // the message shown.
                view.E0 = false
                val hoverEvent = view.y0!!
                check(hoverEvent.actionMasked == MotionEvent.ACTION_HOVER_EXIT) { "The ACTION_HOVER_EXIT event was not cleared." }
                view.L(hoverEvent)
            }
            2 -> TextInputServiceAndroid.g(target as TextInputServiceAndroid)
            3 -> {
                val progressBar = target as ContentLoadingProgressBar
                System.currentTimeMillis()
                // 0 is View.VISIBLE.
                progressBar.setVisibility(0)
            }
            4 -> (target as DefaultDrmSession).f(null)
            5 -> (target as androidx.media3.exoplayer.source.m_2).G = true
            6 -> (target as androidx.media3.ui.c_2).o()
            // This starts hideAnimator only; TaskRunnable case 5 is the branch that starts
            // showAnimator.
            7 -> (target as ProgressAnimator).hideAnimator.start()
            8 -> {
                androidx.activity.b_2.t(target)
                throw NullPointerException()
            }
            9 -> androidx.work.impl.background.systemalarm.c_2.d(target as androidx.work.impl.background.systemalarm.c_2)
            10 -> AFa1eSDK.e(target as AFa1eSDK)
            11 -> AFc1sSDK.c(target as AFc1sSDK)
            12 -> {
                val holder = target as ColorSpaceHolder
                holder.dispatcher.post(androidx.compose.ui.graphics.colorspace.n_2(holder, 7))
            }
            13 -> {
                val task = target as com.google.firebase.messaging.k0_2.a_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${task.a.action} finishing.")
                // trySetResult completes the task with null only if it has no result yet, so this
                // timeout path and a normal completion do not both succeed.
                task.b.trySetResult(null)
            }
            14 -> {
                // A null array skips the loop entirely; an empty one runs no iterations.
                val files = target as Array<File>?
                if (files != null) {
                    for (file in files) {
                        io.sentry.util.f_2.a(file)
                    }
                }
            }
            15 -> {
                target as io.sentry.android.core.internal.util.l_2
                Choreographer.getInstance()
            }
            16 -> {
                // userData must be a Marker; null or any other object fails the cast.
                val userData = (target as MapObject).userData
                (userData as Marker).onClick.invoke()
            }
            else -> (target as EditText).showKeyboard()
        }
    }
}
