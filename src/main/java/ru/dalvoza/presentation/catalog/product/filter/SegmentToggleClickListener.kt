/*
 * Clear-icon handler for one attribute row. It collects the segments of that attribute's values
 * that are selected in the adapter and reports them through onSegmentsChanged, at most once per
 * 500 ms.
 */
package ru.dalvoza.presentation.catalog.product.filter

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref
import ru.dalvoza.presentation.model.AttributeView

class SegmentToggleClickListener(
    val lastClickTime: Ref.LongRef,
    val item: AttributeView,
    val adapter: FilterMenuAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime > lastClickTime.element) {

            lastClickTime.element = currentTime + 500

            // Only segments that are already selected are sent: values a, b and c with a and c
            // selected send {a, c}, and with none selected the set is empty.
            val toRemove =
                item.values.filter { adapter.selectedSegments.contains(it.segment) }
                    .map { it.segment }.toSet()
            adapter.segmentListener.onSegmentsChanged(toRemove)
        }
    }
}
