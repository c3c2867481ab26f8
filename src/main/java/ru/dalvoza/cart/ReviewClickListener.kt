/*
 * Handles review taps, throttled, and forwards the holder's product to the delegate's
 * reviewListener only when that product's article is not empty.
 */
package ru.dalvoza.cart

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import ru.dalvoza.cart.CartProductDelegate.Holder

internal class ReviewClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val holder: Holder,
    private val delegate: CartProductDelegate
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val actualTime = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored.
        if (actualTime > (lastClickTime.get() ?: 0L)) {
            // The window is set before the article check, so a tap on a product without an article
            // still blocks taps for the next 500 ms.
            lastClickTime.set(actualTime + 500L)
            if (holder.item.product.product.article.isNotEmpty()) {
                holder.prepareAction()
                delegate.reviewListener.onReviewClick(holder.item.product)
            }
        }
    }
}
