package com.beloo.widget.chipslayoutmanager

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Stands for the ChipsLayoutManager library's spacing decoration (com.beloo.widget, not served by
 * Maven Central): half of [horizontalSpacing] on each side of a chip and half of [verticalSpacing]
 * above and below it, so that neighbouring chips stand the whole spacing apart.
 */
class SpacingItemDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2)
    }
}
