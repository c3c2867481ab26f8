/*
 * Skip predicate that matches only the last position of the fragment's cancelledAdapter, reading
 * itemCount on each call. With 3 items it skips position 2; with none it skips nothing.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import app.ui.decoration.SkipPredicate

class CancelledLastItemChecker(fragment: OrderDetailsFragment) : SkipPredicate {
    val fragment: OrderDetailsFragment

    init {
        this.fragment = fragment
    }

    override fun shouldSkip(position: Int): Boolean {
        return position == fragment.cancelledAdapter.itemCount - 1
    }
}
