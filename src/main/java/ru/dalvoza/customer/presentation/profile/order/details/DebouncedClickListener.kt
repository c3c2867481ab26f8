/*
 * Opens the shop on the map through the presenter and ignores repeat clicks; clickState holds the
 * uptime up to which clicks are dropped.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class DebouncedClickListener(
    private val clickState: AtomicReference<Long?>,
    private val fragment: OrderDetailsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms after an accepted one are ignored
        if (elapsedRealtime > (clickState.get() ?: 0L)) {
            // A click at 1000 ms sets 1500, so any click up to 1500 is ignored.
            clickState.set(elapsedRealtime + 500)
            fragment.presenter.openShopOnMap()
        }
    }
}
