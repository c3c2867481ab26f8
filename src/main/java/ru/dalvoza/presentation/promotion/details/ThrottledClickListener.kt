/*
 * Throttled click listener that, when a click passes, shows the presenter's empty state and then
 * opens the default auth flow on the fragment's router.
 */
package ru.dalvoza.presentation.promotion.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledClickListener(lastClick: AtomicReference<Long?>, fragment: PromotionFragment) :
    View.OnClickListener {

    private val lastClick = lastClick
    private val fragment = fragment

    override fun onClick(view: View) {
        val currentTimestamp = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (currentTimestamp <= (lastClick.get() ?: 0L)) return
        // A null deadline reads as 0, so the first click on a fresh reference passes.
        lastClick.set(currentTimestamp + 500)

        val fragment = fragment
        fragment.presenter.showEmptyState()
        fragment.customerAuthFlowRouter.openAuthFlowDefault(fragment.findRouter())
    }
}
