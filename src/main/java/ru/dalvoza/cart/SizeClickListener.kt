/*
 * Handles taps on the size view, throttled, by preparing the holder and reporting its current
 * product through the delegate listener's onSizeClick.
 */
package ru.dalvoza.cart

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.cart.CartProductDelegate.Holder

internal class SizeClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val holder: Holder,
    private val delegate: CartProductDelegate
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // elapsedRealtime counts from boot and keeps running through sleep, so changing the wall
        // clock cannot reopen or stretch the window.
        val actualTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (actualTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(actualTime + 500L)
            holder.prepareAction()
            delegate.listener.onSizeClick(holder.item.product)
        }
    }
}
