/*
 * Throttled click listener that, when a click passes, asks the fragment's presenter to show the
 * empty state and then hide the loading indicator.
 */
package ru.dalvoza.presentation.promotion.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class ThrottledActionClickListener(lastClick: AtomicReference<Long?>, fragment: PromotionFragment) :
    View.OnClickListener {
    private val lastClick = lastClick
    private val fragment = fragment
    override fun onClick(view: View) {
        val currentTimestamp = SystemClock.elapsedRealtime()
        // Clicks within 500 ms of the last accepted one are ignored
        if (currentTimestamp <= (lastClick.get() ?: 0L)) {
            return
        }
        // Listeners given the same AtomicReference share this deadline, so one accepted click
        // blocks the others for 500 ms.
        lastClick.set(currentTimestamp + 500)
        val fragment = fragment
        fragment.presenter.showEmptyState()
        fragment.presenter.hideLoadingIndicator()
    }
}
