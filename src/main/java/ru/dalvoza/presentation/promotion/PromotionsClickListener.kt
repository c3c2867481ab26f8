/*
 * Throttles taps on a view to one per 500 ms and asks the fragment's presenter to refresh. The
 * caller supplies the AtomicReference, so any listeners sharing it share one window; null counts
 * as 0, so the first tap passes.
 */
package ru.dalvoza.presentation.promotion

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class PromotionsClickListener(
    val nextClickTime: AtomicReference<Long?>,
    val fragment: PromotionsFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Ignore repeated clicks within 500 ms
        if (elapsedRealtime > (nextClickTime.get() ?: 0L)) {
            nextClickTime.set(elapsedRealtime + 500L)
            fragment.presenter.refresh()
        }
    }
}
