/*
 * Throttles taps on the prolong-order control and opens the prolong bottom sheet for the given
 * order, passing the order as a parcelable argument under the key "order".
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.customer.presentation.profile.order.details.prolong.ui.ProlongFragment
import ru.dalvoza.domain.order.Order

class ProlongOrderClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: OrderDetailsFragment,
    val order: Order
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        // Ignores repeated taps within 500 ms
        if (clickTime > lastClickTime.element) {
            // Stores the next allowed time, so any tap within 500 ms of an accepted one is
            // ignored.
            lastClickTime.element = clickTime + 500
            val prolongFragment = ProlongFragment()
            // Keeps any arguments bundle already set on the new fragment and only creates an empty
            // one when there is none.
            val arguments = prolongFragment.arguments ?: Bundle()
            arguments.putParcelable("order", order)
            prolongFragment.arguments = arguments
            prolongFragment.show(fragment.parentFragmentManager, null)
        }
    }

}
