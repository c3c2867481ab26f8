package com.beloo.widget.chipslayoutmanager

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver

/**
 * Stands for the ChipsLayoutManager library (com.beloo.widget, not served by Maven Central): a
 * RecyclerView layout manager that lays its items out in rows, left to right, starting a new row
 * when the next item does not fit, each item placed in its row by its gravity; the rows scroll
 * vertically when scrolling is enabled. Only the builder members the app calls are here, and only
 * the row (HORIZONTAL) orientation with the default row strategy is laid out.
 */
class ChipsLayoutManager private constructor(
    private val childGravity: Int,
    private val gravityResolver: IChildGravityResolver?,
    private val isScrollingEnabled: Boolean,
    val orientation: Int,
    val rowStrategy: Int,
    val isStrategyAppliedWithLastRow: Boolean
) : RecyclerView.LayoutManager() {

    private var scrollOffset = 0
    private var contentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val available = width - paddingLeft - paddingRight
        var top = paddingTop - scrollOffset
        val row = ArrayList<View>()
        var rowWidth = 0

        fun layoutRow() {
            val rowHeight = row.maxOf { getDecoratedMeasuredHeight(it) }
            var left = paddingLeft
            for (view in row) {
                val itemWidth = getDecoratedMeasuredWidth(view)
                val itemHeight = getDecoratedMeasuredHeight(view)
                val gravity = gravityResolver?.getItemGravity(getPosition(view)) ?: childGravity
                val offset = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> (rowHeight - itemHeight) / 2
                    Gravity.BOTTOM -> rowHeight - itemHeight
                    else -> 0
                }
                layoutDecorated(view, left, top + offset, left + itemWidth, top + offset + itemHeight)
                left += itemWidth
            }
            top += rowHeight
            row.clear()
            rowWidth = 0
        }

        // Unlike the library, which lays out only the items in view and recycles the rest, this
        // stub adds, measures and places every item on each layout.
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val itemWidth = getDecoratedMeasuredWidth(view)
            if (row.isNotEmpty() && rowWidth + itemWidth > available) layoutRow()
            row.add(view)
            rowWidth += itemWidth
        }
        if (row.isNotEmpty()) layoutRow()
        contentHeight = top + scrollOffset - paddingTop
    }

    override fun canScrollVertically(): Boolean = isScrollingEnabled

    /**
     * Only shifts the views already laid out, while the library also adds the rows coming into
     * view and recycles those leaving it.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val maxOffset = maxOf(0, contentHeight - (height - paddingTop - paddingBottom))
        val target = (scrollOffset + dy).coerceIn(0, maxOffset)
        val consumed = target - scrollOffset
        scrollOffset = target
        offsetChildrenVertical(-consumed)
        return consumed
    }

    class Builder internal constructor(private val context: Context) {
        private var childGravity = Gravity.CENTER
        private var gravityResolver: IChildGravityResolver? = null
        private var scrollingEnabled = true
        private var orientation = HORIZONTAL
        private var rowStrategy = STRATEGY_DEFAULT
        private var withLastRow = false

        fun setChildGravity(gravity: Int) = apply { childGravity = gravity }

        fun setScrollingEnabled(isEnabled: Boolean) = apply { scrollingEnabled = isEnabled }

        fun setGravityResolver(resolver: IChildGravityResolver) = apply { gravityResolver = resolver }

        fun setOrientation(orientation: Int) = apply { this.orientation = orientation }

        fun setRowStrategy(strategy: Int) = apply { rowStrategy = strategy }

        fun withLastRow(isEnabled: Boolean) = apply { withLastRow = isEnabled }

        fun build(): ChipsLayoutManager =
            ChipsLayoutManager(childGravity, gravityResolver, scrollingEnabled, orientation, rowStrategy, withLastRow)
    }

    companion object {
        const val HORIZONTAL = 1
        const val VERTICAL = 2
        const val STRATEGY_DEFAULT = 1

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
