/*
 * Click handler, limited to one run per 500 ms, that empties the selected segments in both the
 * fragment and its menu delegate. It then redraws every row and reloads the filters through the
 * presenter.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class ClearFiltersClickListener(
    val lastClickTime: Ref.LongRef,
    val fragment: FiltersFragment,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {
            lastClickTime.element = currentTime + 500

            val selectedSegments = setOf<String>()
            fragment.setSelectedSegments(selectedSegments)
            // The visibility comes from the fragment's selection as read back after the set call,
            // not from the local empty set.
            fragment.updateClearButtonVisibility(fragment.selectedSegments.isNotEmpty())
            fragment.filterMenuDelegate.selectedSegments = selectedSegments
            // Rebinding the whole range lets each visible row redraw from the emptied selection.
            fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount)
            fragment.presenter.getFilters()
        }
    }
}
