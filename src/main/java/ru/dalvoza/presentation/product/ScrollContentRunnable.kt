/*
 * Aligns the content view to the skeleton's vertical scroll offset, then posts hiding the skeleton
 * for a later UI pass.
 */
package ru.dalvoza.presentation.product

import androidx.core.widget.NestedScrollView

class ScrollContentRunnable(
    private val contentView: NestedScrollView,
    private val skeletonView: NestedScrollView
) : Runnable {
    override fun run() {
        contentView.scrollTo(0, skeletonView.scrollY)
        contentView.post(HideSkeletonRunnable(skeletonView))
    }
}
