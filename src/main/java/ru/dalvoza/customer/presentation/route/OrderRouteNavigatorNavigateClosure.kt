/*
 * Opens an order from a deep link by placing the orders list and then that order's details on the
 * router, with the details linked back to the list.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.OrdersFragment
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class OrderRouteNavigatorNavigateClosure(
        private val route: OrderRoute,
        private val source: DeepRoute.RouteSource
) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        // A new Bundle is assigned, so the order id under "order_id" is the only argument set
        // here.
        val orderDetailsFragment = OrderDetailsFragment().apply {
            arguments = Bundle().apply { putString("order_id", route.orderId) }
            setRouteSource(source)
        }
        val orderDetailsScreen = orderDetailsFragment.fragmentScreen()
        
        val ordersScreen = OrdersFragment.create().apply {
            // The orders list receives the result of the details screen
            orderDetailsFragment.setTargetFragment(this, 100)
            setRouteSource(source)
        }.let { ordersFragment ->
            ordersFragment.fragmentScreen()
        }
        
        // The list is dispatched first and the details second, so the details screen is the last
        // one placed.
        router.dispatch(ReplaceScreen(ordersScreen))
        router.dispatch(ReplaceScreen(orderDetailsScreen))
    }
}
