/*
 * Throttles clicks so that the presenter's tab-visibility check runs at most once per 500 ms
 * window.
 */
package ru.dalvoza.favorites

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
        private val lastClickTime: Ref.LongRef,
        private val fragment: FavoritePagesFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        SystemClock.elapsedRealtime().apply {
            if (this > lastClickTime.element) {
                // Stores the next allowed time, so any holder of the same LongRef sees the new
                // deadline.
                lastClickTime.element = this + 500L
                fragment.presenter.checkTabVisibility()
            }
        }
    }
}
