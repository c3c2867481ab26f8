/*
 * Opens order details from a list whose rows are SalesView items. It takes the row's id, builds
 * OrderDetailsFragment through newInstance, and replaces the current screen through the router.
 * The orders fragment is registered as the target under request code 100.
 */
package ru.dalvoza.customer.presentation.profile.order

import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.presentation.model.SalesView

class OpenOrderDetailsCallback(private val fragment: OrdersFragment) : OrderAdapterDelegate.OrderClickCallback {

    override fun onItemClick(position: Int) {
        val item: SalesView = (fragment.adapter.differ.getItem(position) as SalesView)
        val orderId = item.id

        val orderDetailsFragment = OrderDetailsFragment.newInstance(orderId)

        orderDetailsFragment.setTargetFragment(fragment, 100)

        fragment.findRouter().dispatch(
            ReplaceScreen(orderDetailsFragment.fragmentScreen(), 0)
        )
    }

}
