/*
 * Debounced click handler that runs performAction with the presenter's commonDataSource as its
 * receiver.
 */
package ru.dalvoza.presentation.profile.employee

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ActionClickListener(val lastClickTime: Ref.LongRef,
                          val profileView: ProfileAndroidView) : View.OnClickListener {
    override fun onClick(v: View) {
        //noinspection Duplicates
        val currentClickTime = SystemClock.elapsedRealtime()
        // The ref holds a deadline, not the last click time. A click at 1000 ms sets it to 1500,
        // so clicks are dropped until the clock passes 1500.
        if (currentClickTime > lastClickTime.element) {
            // ignore further clicks for 500 ms
            lastClickTime.element = currentClickTime + 500L

            with(profileView.presenter.commonDataSource) {
                performAction()
            }
        }
    }
}
