/*
 * Draws the theme's list divider after each RecyclerView item, below it in vertical mode or to its
 * right in horizontal mode. Positions for which the SkipPredicate returns true are left out.
 * getItemOffsets reserves the divider's intrinsic size as space after each item, and onDraw paints
 * the drawable into that space, so both must skip the same positions. The drawable comes from
 * android:attr/listDivider at construction and can be replaced through drawable. With no drawable,
 * no space is reserved and nothing is drawn.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, private val skipPredicate: SkipPredicate) : RecyclerView.ItemDecoration() {

    /**
     * Reused rectangle for each child's decorated bounds, so drawing allocates nothing per child.
     */
    private val bounds = Rect()

    private val orientation: Int
    private var divider: Drawable?

    /** The divider drawn between items (the theme's listDivider until set). */
    var drawable: Drawable?
        get() = divider
        set(value) {
            divider = value
        }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    init {
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        if (divider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()")
        }
        a.recycle()
        orientation = if (RecyclerView.VERTICAL == 0) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // A view with NO_POSITION, such as one being removed, bypasses the predicate and still
        // gets the divider offset.
        val position = parent.getChildAdapterPosition(view)

        // Skipped positions return with outRect as it was passed in, so they get no divider space.
        if (position != RecyclerView.NO_POSITION && skipPredicate.shouldSkip(position)) return

        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider!!.intrinsicHeight)
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) {
            return
        }
        if (orientation == RecyclerView.VERTICAL) {
            c.save()
            val left: Int
            val right: Int
            // With clipToPadding, the divider spans only the padded content width and drawing is
            // clipped to the padding box. Otherwise it runs the full parent width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                c.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                val position = parent.getChildAdapterPosition(child)

                if(position != RecyclerView.NO_POSITION && skipPredicate.shouldSkip(position)) continue

                // These bounds include decorations and margins, so bounds.bottom is the bottom of
                // the space getItemOffsets reserved. Adding translationY keeps the divider
                // attached to an item that is animating.
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val bottom = bounds.bottom + Math.round(child.translationY)
                // For example, a bottom of 400 with a 2 px tall divider draws from y 398 to 400.
                val top = bottom - divider!!.intrinsicHeight
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            c.restore()
        } else {
            c.save()
            val top: Int
            val bottom: Int
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                c.clipRect(parent.paddingLeft, top,
                        parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)

                if(position != RecyclerView.NO_POSITION && skipPredicate.shouldSkip(position)) continue

                // Horizontal counterpart: the divider fills the reserved strip at the item's right
                // edge, spanning from top to bottom.
                val layoutManager = parent.layoutManager
                if (layoutManager != null) {
                    layoutManager.getDecoratedBoundsWithMargins(child, bounds)
                }
                val right = bounds.right + Math.round(child.translationX)
                val left = right - divider!!.intrinsicWidth
                divider!!.setBounds(left, top, right, bottom)
                divider!!.draw(c)
            }
            c.restore()
        }
    }

}
