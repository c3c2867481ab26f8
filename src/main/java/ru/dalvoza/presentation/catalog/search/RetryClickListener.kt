/*
 * The debounced retry action: an accepted tap asks the presenter to rerun its last query, which
 * does nothing when there is none.
 */
package ru.dalvoza.presentation.catalog.search

import java.util.concurrent.atomic.AtomicReference

/** Runs the last query again from the error state. */
class RetryClickListener(
    lastClickTime: AtomicReference<Long?>,
    private val fragment: SearchFragment
) : DebouncedSearchClickListener(lastClickTime) {
    override fun onDebouncedClick() = fragment.presenter.onRetry()
}
