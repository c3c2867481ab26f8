/*
 * Runnable that removes the skeleton scroll view from layout by setting it GONE.
 */
package ru.dalvoza.presentation.product

import android.view.View
import androidx.core.widget.NestedScrollView

class HideSkeletonRunnable(
    private val skeletonView: NestedScrollView
) : Runnable {
    override fun run() {
        skeletonView.visibility = View.GONE
    }
}
