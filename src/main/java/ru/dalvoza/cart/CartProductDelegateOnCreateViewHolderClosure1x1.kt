/*
 * Attaches throttled size and count click listeners to a holder's views each time it is invoked;
 * when the delegate's countEditable is false both views are left untouched.
 */
package ru.dalvoza.cart

import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.cart.CartProductDelegate.Holder

internal class CartProductDelegateOnCreateViewHolderClosure1x1(
    private val delegate: CartProductDelegate,
    private val holder: Holder
) : Function0<Unit> {

    override fun invoke() {
        // Each listener gets its own AtomicReference starting at 0, so size and count taps are
        // throttled separately and neither blocks the other.
        if (delegate.countEditable) {
            holder.binding.tvSize.setOnClickListener(
                SizeClickListener(
                    AtomicReference<Long?>(0L),
                    holder,
                    delegate
                )
            )
            holder.binding.tvCount.setOnClickListener(
                CountClickListener(
                    AtomicReference<Long?>(0L),
                    holder,
                    delegate
                )
            )
        }
    }
}
