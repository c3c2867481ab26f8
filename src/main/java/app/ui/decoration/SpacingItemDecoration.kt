/*
 * Adds spacing around RecyclerView items. In grids, each item gets half spacing on its left and
 * right and full spacing below, and outer-column edges stay bare unless includeEdge is set. In
 * linear lists, each item except the last gets spacing after it. Positions the optional predicate
 * accepts get no spacing.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean = false,
    private val skipPredicate: ((Int) -> Boolean)? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        if (skipPredicate?.invoke(parent.getChildAdapterPosition(view)) == true) return

        val layoutManager = parent.layoutManager

        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager

            // item position
            val position: Int = parent.getChildAdapterPosition(view) + 1

            // half-spacing divisor
            val divider: Float = 2F

            // item column
            val column: Int = position % gridLayoutManager.spanCount

            // Columns count from 1, with the last column as 0. With spanCount 3, index 0 gives
            // column 1 and index 2 gives column 0. So when includeEdge is false, only the first
            // column loses its left half and only the last loses its right. For example, spacing
            // 10 gives 5 px per side.
            val left: Int =
                (spacing / divider).roundToInt().takeIf {
                    includeEdge || !(column == 1)
                } ?: 0
            val right = (spacing / divider).roundToInt().takeIf {
                !(!includeEdge && column == 0)
            } ?: 0

            val top: Int = 0
            val bottom: Int = spacing

            outRect.set(left, top, right, bottom)

        } else if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager as LinearLayoutManager

            val index = parent.getChildAdapterPosition(view)

            // The last adapter item gets no trailing space. With no adapter, the index is compared
            // against 0.
            if (index == (parent.adapter?.itemCount ?: 1) - 1) return

            when (linearLayoutManager.orientation) {
                RecyclerView.HORIZONTAL -> outRect.set(0, 0, spacing, 0)
                RecyclerView.VERTICAL -> outRect.set(0, 0, 0, spacing)
                else -> throw IllegalStateException("Invalid layout orientation")
            }
        }
    }

}
