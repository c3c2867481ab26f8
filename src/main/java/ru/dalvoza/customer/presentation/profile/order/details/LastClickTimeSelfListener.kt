/*
 * Debounced click listener that asks the fragment's presenter to showProgress for each accepted
 * click.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class LastClickTimeSelfListener(lastClickTime: Ref.LongRef, fragment: OrderDetailsFragment) : View.OnClickListener {
    val lastClickTime: Ref.LongRef
    val fragment: OrderDetailsFragment

    init {
        this.lastClickTime = lastClickTime
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        val time: Long = SystemClock.elapsedRealtime()
        // Ignores repeated clicks within 500 ms
        if (time > lastClickTime.element) {
            // Moves the next allowed time 500 ms past this click. A click at 1000 sets 1500, so
            // one at 1400 is dropped and one at 1501 goes through.
            lastClickTime.element = time + 500
            fragment.presenter.showProgress()
        }
    }
}
