/*
 * Keeps a PreviewIndicator in step with the item its SnapHelper settles on.
 */
package ru.dalvoza.design

import androidx.recyclerview.widget.RecyclerView

internal class SnapPositionListener(
    private val indicator: PreviewIndicator
) : RecyclerView.OnScrollListener() {

    /**
     * -1 means nothing has been reported yet, so the first snapped position always notifies.
     */
    private var selectedPosition = -1

    /**
     * Returns early when there is no layout manager or snap view, and when the snapped position is
     * unchanged, so the indicator is notified once per new page.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val snapView = recyclerView.layoutManager?.let { indicator.snapHelper.findSnapView(it) }
        val newPosition = snapView?.let { recyclerView.getChildLayoutPosition(it) } ?: -1
        if (newPosition == -1) {
            return
        }

        if (selectedPosition == newPosition) {
            return
        }

        indicator.selectItem(newPosition, true)
        selectedPosition = newPosition
    }
}
