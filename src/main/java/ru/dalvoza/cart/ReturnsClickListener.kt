/*
 * Handles returns taps, throttled, by preparing the holder and passing its item's product to a
 * ReturnsListener held directly rather than read from the delegate.
 */
package ru.dalvoza.cart

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.cart.CartProductDelegate.Holder

class ReturnsClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val listener: CartProductDelegate.ReturnsListener,
    private val holder: Holder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val actualTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (actualTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(actualTime + 500L)
            holder.prepareAction()
            // Read after prepareAction, so the product sent is whatever item the holder holds once
            // that call has run.
            val item = holder.item
            listener.onReturnsClick(item.product)
        }
    }
}
