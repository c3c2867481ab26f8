/*
 * Shows one small dot per RecyclerView page inside a ConstraintLayout container and highlights the
 * selected page. setCount rebuilds the dots as a packed horizontal chain and then reapplies
 * selectedIndex without notifying. selectItem gives the chosen dot the active drawable and the
 * others the inactive one, stores the index and, on request, calls onSelectedListener.
 * SnapPositionListener calls selectItem with notify set when the snapped item changes.
 */
package ru.dalvoza.design

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.core.content.ContextCompat
import ru.dalvoza.presentation.base.extension.dp
import ru.pridano.customer.R

internal class PreviewIndicator(
    val recyclerView: RecyclerView,
    val container: ViewGroup,
    val snapHelper: SnapHelper,
    val parentId: Int = recyclerView.id
) {

    var selectedIndex = 0
    var scrollListener: SnapPositionListener? = null
    var onSelectedListener: ((Int) -> Unit)? = null
    /**
     * The first dot's start and the last dot's end are constrained to these ids.
     */
    val startId = 0
    val endId = 0

    var dots: List<View> = emptyList()
    val activeDrawable: Drawable =
        ContextCompat.getDrawable(recyclerView.context, R.drawable.bg_orange_oval)!!
    val inactiveDrawable: Drawable =
        ContextCompat.getDrawable(recyclerView.context, R.drawable.bg_grey_oval)!!

    fun selectItem(index: Int, notify: Boolean) {
        // An index past the last dot leaves every dot and selectedIndex unchanged.
        if (dots.isEmpty() || index >= dots.size) {
            return
        }

        for (i in dots.indices) {
            val drawable = if (index == i) activeDrawable else inactiveDrawable
            dots[i].background = drawable
        }

        // скрываем индикатор при едином слайде
        if (dots.size == 1) {
            dots[0].visibility = View.GONE
        }

        selectedIndex = index
        if (notify) {
            onSelectedListener?.invoke(index)
        }
    }

    fun setCount(count: Int) {
        // With the same count, the existing dots and their backgrounds stay as they are.
        if (dots.size == count) {
            return
        }

        val size: Int
        for (dot in dots) {
            container.removeView(dot)
        }

        if (count == 0) {
            dots = emptyList()
            return
        }

        size = 8.dp()
        val sideMargin = 3.dp()

        val lastIndex = count - 1
        val dots = mutableListOf<View>()
        this.dots = dots
        val context = container.context
        for (i in 0 until count) {
            val dot = View(context)
            container.addView(dot)

            dot.id = View.generateViewId()
            dot.isSaveEnabled = false
            // addView has already given the dot its container's default layout params, so this
            // cast succeeds only when the container is a ConstraintLayout.
            val layoutParams = dot.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = size
            layoutParams.height = size

            if (i == 0) {
                layoutParams.startToStart = startId
            }

            if (i == lastIndex) { // конец ribbon
                layoutParams.endToEnd = endId
            }

            // Each dot after the first is linked both ways with its predecessor, which forms the
            // chain: with count 3, dot 1 starts at dot 0's end and dot 0 ends at dot 1's start.
            if (i in 1..lastIndex) { // между dots
                val previousDot = dots[i - 1]
                layoutParams.startToEnd = previousDot.id
                val previousLayoutParams = previousDot.layoutParams as ConstraintLayout.LayoutParams
                previousLayoutParams.endToStart = dot.id
            }
            layoutParams.topToTop = parentId
            layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            layoutParams.marginStart = sideMargin
            layoutParams.marginEnd = sideMargin

            dots.add(dot)
        }

        // Reapplies the old selection without calling the listener; if it is past the new last
        // dot, for example 4 with count 3, no dot gets a background.
        selectItem(selectedIndex, false)
    }
}
