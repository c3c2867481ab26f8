/*
 * Debounces clicks on a view. For each accepted click it asks the order-details fragment to run a
 * CancelOrderDialogRunnable through runWhenActivityResumed, instead of showing the dialog at once.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CancelClickListener(lastClickTime: Ref.LongRef, fragment: OrderDetailsFragment) : View.OnClickListener {
    val lastClickTime: Ref.LongRef
    val fragment: OrderDetailsFragment

    init {
        this.lastClickTime = lastClickTime
        this.fragment = fragment
    }

    override fun onClick(v: View) {
        val time: Long = SystemClock.elapsedRealtime()
        // The comparison is strict: with element at 1500, a click at 1500 is dropped and one at
        // 1501 goes through.
        if (time > lastClickTime.element) {
            lastClickTime.element = time + 500
            fragment.runWhenActivityResumed(
                CancelOrderDialogRunnable(
                    fragment
                )
            )
        }
    }
}
