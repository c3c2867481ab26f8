/*
 * Toggles selection of a cart product on tap, throttled: the delegate's listener is asked to
 * deselect it when its id is in selectedIds and to select it otherwise.
 */
package ru.dalvoza.cart

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.cart.CartProductDelegate.Holder

internal class SelectClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val holder: Holder,
    private val delegate: CartProductDelegate
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val actualTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (actualTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(actualTime + 500L)
            // While the delegate is locked the tap does nothing, yet the window above is already
            // set.
            if (!delegate.locked) {
                // Checked before prepareAction runs, so the choice rests on the ids held at the
                // moment of the tap.
                val selected = delegate.selectedIds.contains(holder.item.product.product.id)
                holder.prepareAction()
                if (selected) {
                    delegate.listener.onDeselect(holder.item.product)
                } else {
                    delegate.listener.onSelect(holder.item.product)
                }
            }
        }
    }
}
