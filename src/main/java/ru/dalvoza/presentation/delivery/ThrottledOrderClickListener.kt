/*
 * Throttled click listener that passes the presenter's current address, when one is set, to
 * onAddressChosen.
 */
package ru.dalvoza.presentation.delivery

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledOrderClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: DeliveryAddressFragment
) : View.OnClickListener {

    // Ignores clicks that come within 500 ms of the previous accepted one
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > (lastClickTime.get() ?: 0L)) {
            // The end of the blocked window is stored, not the click time: a click at 1000 ms
            // stores 1500, so a click at 1500 is ignored and one at 1501 passes.
            lastClickTime.set(currentTime + 500)
            val presenter = fragment.presenter
            val order = presenter.address
            if (order != null) {
                presenter.onAddressChosen(order)
            }
        }
    }
}
