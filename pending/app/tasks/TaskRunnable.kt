/*
 * Runs a second set of actions behind one Runnable, chosen by taskId. run() casts target to the
 * type each id expects and calls a single method or short sequence on it. Ids outside 0..14 invoke
 * target as a Function0, so a lambda can be posted with any unlisted id. A wrong target type
 * surfaces only when run() executes.
 */
package app.tasks

import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.work.CoroutineWorker
import androidx.work.impl.utils.futures.AbstractFuture
import animation.ProgressAnimator
import com.appsflyer.internal.AFc1sSDK
import com.google.android.material.sidesheet.SideSheetBehavior
import concurrent.TaskExecutor
import popup.PopupController

class TaskRunnable(val target: Any?, val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> (target as StateController).update(false)
            1 -> androidx.compose.material.ripple.i_2.a(target as androidx.compose.material.ripple.i_2)
            2 -> {
                val viewTarget = target as View
                // The InputMethodManager is fetched from the view's own context. Flags 0 requests
                // showing the keyboard with no extra show flags.
                val inputMethodManager = viewTarget.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(viewTarget, 0)
            }
            3 -> (target as androidx.emoji2.text.g_2.b_2).c()
            4 -> (target as androidx.media3.ui.b_2).f(false)
            5 -> {
                val progressAnimator = target as ProgressAnimator
                // The show animation starts, then hideAction is scheduled 2000 ms later. That
                // pairs with EventRunnable case 7, which starts hideAnimator.
                progressAnimator.showAnimator.start()
                progressAnimator.postDelayed(progressAnimator.hideAction, 2000L)
            }
            6 -> androidx.profileinstaller.c_2.b(target as Context, TaskExecutor(2), androidx.profileinstaller.c_2.a, false)
            7 -> {
                val target = target as androidx.room.l_2
                try {
                    target.javaClass
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }
            8 -> {
                target as androidx.room.o_2
                throw NullPointerException()
            }
            9 -> {
                val target = target as CoroutineWorker
                if (target.f.a is AbstractFuture.b_2) target.e.b(null)
            }
            10 -> androidx.work.impl.background.systemalarm.c_2.b(target as androidx.work.impl.background.systemalarm.c_2)
            11 -> AFc1sSDK.b(target as AFc1sSDK)
            12 -> {
                val target = target as SideSheetBehavior.d_2
                // b is reset before branching, so it is false after every run whichever path
                // follows.
                target.b = false
                val sheetBehavior = target.`this$0`
                // When i is null or i.f() is false, x(a) is applied only while h equals 2.
                // Otherwise the same a is passed back through target.a.
                if (sheetBehavior.i == null || !sheetBehavior.i!!.f()) {
                    if (sheetBehavior.h == 2) {
                        sheetBehavior.x(target.a)
                    }
                } else {
                    target.a(target.a)
                }
            }
            // Passing true here is the opposite of case 0, which passes false to
            // StateController.update.
            13 -> (target as PopupController).updateState(true)
            14 -> (target as com.google.firebase.installations.a_2).b(false)
            else -> (target as Function0<Unit>).invoke()
        }
    }
}
