/*
 * Debounced click handler that gives the presenter's current employee id to the view to copy.
 */
package ru.dalvoza.presentation.profile.employee

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CopyIdClickListener(val lastClickTime: Ref.LongRef,
                          val profileView: ProfileAndroidView) : View.OnClickListener {
    override fun onClick(v: View) {
        //noinspection Duplicates
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime > lastClickTime.element) {
            // ignore further clicks for 500 ms
            lastClickTime.element = currentClickTime + 500L

            with(profileView.presenter) {
                // When currentEmployee is null, the elvis return leaves onClick silently, but the
                // 500 ms window has already been set.
                view.copyEmployeeId(currentEmployee?.id ?: return)
            }
        }
    }
}
