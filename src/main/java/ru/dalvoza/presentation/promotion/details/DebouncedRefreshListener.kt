/*
 * Debounces clicks like the action listener, then asks the presenter to refresh products and then
 * retry loading, in that order.
 */
package ru.dalvoza.presentation.promotion.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class DebouncedRefreshListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val fragment: PromotionFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // Ignores repeated clicks within 500 ms
        if (now > (lastClickTime.get() ?: 0L)) {
            // A click at 1000 suppresses further clicks until after 1500.
            lastClickTime.set(now + 500L)
            fragment.presenter.refreshProducts()
            fragment.presenter.retryLoading()
        }
    }
}
