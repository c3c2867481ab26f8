/*
 * Click listener that opens the pickup screen for the promotion's shop ids through the fragment's
 * router. It ignores any click that arrives at or before a deadline held in the shared
 * AtomicReference.
 */
package ru.dalvoza.presentation.promotion.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.ShopsRouter
import ru.dalvoza.presentation.model.PromotionModel

class ShopsPickupClickListener(
    lastClick: AtomicReference<Long?>,
    fragment: PromotionFragment,
    product: PromotionModel
) : View.OnClickListener {

    private val lastClick = lastClick
    private val fragment = fragment
    private val product = product

    override fun onClick(view: View) {
        val currentTimestamp = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (currentTimestamp <= (lastClick.get() ?: 0L)) return
        // Example: a click accepted at 10000 stores 10500; a click at 10500 is dropped, and one at
        // 10501 goes through.
        lastClick.set(currentTimestamp + 500)

        val fragment = fragment
        val router: ShopsRouter = fragment.shopsRouter
        fragment.findRouter().dispatch(PopToScreen(router.pickupScreen(product.shopIds).fragmentScreen(), false))
    }
}
