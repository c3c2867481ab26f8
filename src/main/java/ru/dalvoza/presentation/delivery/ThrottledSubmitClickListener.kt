package ru.dalvoza.presentation.delivery

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledSubmitClickListener(
    val lastClickTime: AtomicReference<Long?>,
    val fragment: DeliveryAddressFragment,
) : View.OnClickListener {

    // Ignores clicks that come within 500 ms of the previous accepted one
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > (lastClickTime.get() ?: 0L)) {
            // The window is reserved before the order checks, so a click with no order or outcome
            // still blocks clicks for the next 500 ms.
            lastClickTime.set(currentTime + 500)
            // Nothing is shown unless both the address and checkoutOutcome are set; a click without
            // them is silently dropped.
            fragment.presenter.onSaveAddress()
        }
    }
}
