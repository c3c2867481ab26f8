/*
 * Forwards a tapped row from the reclamations list to the presenter; only the open action does
 * anything.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter

class ReclamationClickListener(
        private val fragment: ReclamationsFragment
) : OrdersAdapter.OrderActionListener {
    override fun open(position: Int) {
        // The row is cast unchecked, so this listener only works on lists that hold reclamation
        // entries.
        val reclamationItem = fragment.adapter.differ.getItem(position)
                as OrdersAdapter.OrderItem2.ReclamationEntry
        fragment.presenter.onReclamationClicked(reclamationItem.reclamation)
    }

    override fun pay(position: Int) {}
}
