/*
 * Refreshes the presenter on click but ignores clicks that come within 500 ms of the last accepted
 * one.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ThrottledClickListener(
        private val lastClickTime: Ref.LongRef,
        private val fragment: ReclamationsFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        val readyAt = lastClickTime.element
        // The check is strict. Starting from 0, a click at 1000 refreshes and stores 1500. A click
        // at 1500 is ignored, and one at 1501 is accepted.
        if (now > readyAt) {
            val cooldown = 500L
            val sleepUntil = now + cooldown
            lastClickTime.element = sleepUntil
            fragment.presenter.onRefresh()
        }
    }
}
