/*
 * The search screen's debounced back action: an accepted tap sends a back press through the
 * hosting activity's OnBackPressedDispatcher, so any registered back callbacks run before the
 * default handling.
 */
package ru.dalvoza.presentation.catalog.search

import java.util.concurrent.atomic.AtomicReference

/** Leaves the search screen (the NORMAL style's back button). */
class BackClickListener(
    lastClickTime: AtomicReference<Long?>,
    private val fragment: SearchFragment
) : DebouncedSearchClickListener(lastClickTime) {
    override fun onDebouncedClick() = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
