/*
 * Keeps the behaviour's atTop flag true exactly while the list is scrolled to its very top.
 */
package ru.dalvoza.presentation.design.dialog

import androidx.recyclerview.widget.RecyclerView

class ScrollOffsetListener(
    val scrollView: RecyclerView,
    val behaviour: AlertBottomSheetBehaviour<*>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        behaviour.atTop = scrollView.computeVerticalScrollOffset() == 0
    }
}
