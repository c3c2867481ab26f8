package ru.dalvoza.customer.presentation.profile.order

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopListener(private val recyclerView: RecyclerView) : RecyclerView.AdapterDataObserver() {
  // Moves the list back to the top when a change starts at the first position
  override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
    if (positionStart == 0) {
      // Does nothing when no layout manager is attached.
      recyclerView.layoutManager?.scrollToPosition(0)
    }
  }
}
