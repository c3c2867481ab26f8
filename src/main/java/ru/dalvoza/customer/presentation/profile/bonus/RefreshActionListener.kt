package ru.dalvoza.customer.presentation.profile.bonus

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshActionListener(
    val callback: () -> Unit,
    // Identifies the screen that created this listener
    val index: Int
) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Swipe-to-refresh only forwards to the callback; index is never read here.
     */
    override fun onRefresh() {
        callback.invoke()
    }
}
