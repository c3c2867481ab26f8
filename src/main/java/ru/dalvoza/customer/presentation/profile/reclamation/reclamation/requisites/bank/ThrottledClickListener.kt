/*
 * Throttles taps on one list row and reports the row's current adapter position to the adapter's
 * itemClickListener.
 */
package ru.dalvoza.customer.presentation.profile.reclamation.reclamation.requisites.bank

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(
    private val adapter: BankRequisitesAdapter,
    private val viewHolder: BankRequisitesAdapter.ViewHolder
) : View.OnClickListener {
    private var lastClickTime = 0L

    // Clicks within 500 ms of the last accepted one are ignored.
    override fun onClick(v: View?) {
        val clickTime = SystemClock.elapsedRealtime()
        if (clickTime > lastClickTime) {
            // A click is accepted only when it comes later than clickTime + 500. If one is
            // accepted at 1000 ms, a tap at 1400 ms is ignored and a tap at 1501 ms passes.
            lastClickTime = clickTime + 500L
            adapter.itemClickListener(viewHolder.bindingAdapterPosition)
        }
    }

}
