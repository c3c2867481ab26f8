/*
 * Forwards clicks to the presenter's action handler, dropping any that arrive before a deadline
 * kept in the shared AtomicReference.
 */
package ru.dalvoza.presentation.promotion.details

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

class DebouncedClickListener(
    private val lastClickTime: AtomicReference<Long?>,
    private val fragment: PromotionFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // Ignores repeated clicks within 500 ms
        if (now > (lastClickTime.get() ?: 0L)) {
            // Stores a deadline, not the click time: a click at 1000 blocks clicks until after
            // 1500.
            lastClickTime.set(now + 500L)
            fragment.presenter.onActionClick()
        }
    }
}
