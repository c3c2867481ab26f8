/*
 * Throttles taps on the order-cancel control and defers the confirmation dialog until the
 * fragment's activity is resumed.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class CancelOrderClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: OrderDetailsFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        // Ignores repeated taps within 500 ms
        if (clickTime > lastClickTime.element) {
            // Stores the next allowed time, so a tap at 1000 ms blocks further taps until after
            // 1500 ms.
            lastClickTime.element = clickTime + 500
            fragment.runWhenActivityResumed(CancelOrderDialogRunnable2(fragment))
        }
    }

}
