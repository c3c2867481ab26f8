/*
 * Base class for search-screen click handlers that must not fire twice in quick succession;
 * subclasses supply only onDebouncedClick, and listeners built on the same AtomicReference share
 * one window.
 */
package ru.dalvoza.presentation.catalog.search

import android.os.SystemClock
import android.view.View
import java.util.concurrent.atomic.AtomicReference

/**
 * A click of the search screen that runs [onDebouncedClick] and drops taps within 500 ms of the
 * last accepted one ([lastClickTime] holds the end of that window; null counts as zero).
 */
abstract class DebouncedSearchClickListener(private val lastClickTime: AtomicReference<Long?>) : View.OnClickListener {
    final override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so clock changes cannot reopen the window. Example: a tap
        // accepted at 10 000 ms stores 10 500; a tap at 10 300 or at exactly 10 500 is dropped,
        // and one at 10 501 runs.
        if (clickTime > (lastClickTime.get() ?: 0L)) {
            lastClickTime.set(clickTime + 500)
            onDebouncedClick()
        }
    }

    protected abstract fun onDebouncedClick()
}
