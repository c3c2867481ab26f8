/*
 * Throttles taps on a delivery-confirm row and forwards the row's current adapter position to the
 * adapter's callback.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * The time reference comes from outside, so listeners sharing one reference throttle together.
 * Example: a click at 1000 ms stores 1500, and every click up to 1500 inclusive is dropped.
 */
class DeliveryConfirmClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val adapter: DeliveryConfirmAdapter,
    val holder: DeliveryConfirmAdapter.DeliveryViewHolder
): View.OnClickListener {
    override fun onClick(v: View) {
        val time = SystemClock.elapsedRealtime()
        // Stored is the earliest next allowed time, not the last click. Null counts as 0, so the
        // first click always passes.
        if (time > (lastClickTime.get() ?: 0L)) {
            // clicks within the next 500 ms are ignored
            lastClickTime.set(time + 500L)
            // The position is read at click time, so it reflects moves made after binding.
            adapter.callback.onConfirmClick(holder.bindingAdapterPosition)
        }
    }
}
