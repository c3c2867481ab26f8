package ru.dalvoza.customer.presentation.profile.order.details

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.decoration.SkipPredicate

// The target is the fragment when used as a predicate and the presenter when used as a refresh listener.
public class LastItemChecker(target: Any) : SkipPredicate, SwipeRefreshLayout.OnRefreshListener {
    val target: Any

    init {
        this.target = target
    }

    /**
     * Holds only when target is the presenter; otherwise the cast throws.
     */
    override fun onRefresh() {
        (target as OrderDetailsPresenter).hideProgress()
    }

    /**
     * Holds only when target is the fragment; skips the adapter's last row.
     */
    override fun shouldSkip(position: Int): Boolean {
        return position == (target as OrderDetailsFragment).passedAdapter.itemCount - 1
    }
}
