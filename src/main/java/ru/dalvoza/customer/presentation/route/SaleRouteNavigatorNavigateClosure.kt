/*
 * Opens a sale from a deep link: the orders pager, set to start on its sales page, goes to the
 * router first, and a details screen for the sale id is dispatched after it.
 */
package ru.dalvoza.customer.presentation.route

import android.os.Bundle
import app.navigation.DefaultRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.customer.presentation.profile.order.details.OrderDetailsFragment
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerAdapter
import ru.dalvoza.customer.presentation.profile.order.pager.OrdersPagerFragment
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

internal class SaleRouteNavigatorNavigateClosure(private val route: SaleRoute, private val source: DeepRoute.RouteSource) : Function1<DefaultRouter, Unit> {
    override fun invoke(router: DefaultRouter) {
        OrdersPagerFragment().apply {
            // The initial page is stored as a Serializable under "ARG_INITIAL_PAGE" and merged
            // into any existing arguments.
            arguments = (arguments ?: Bundle()).apply { putSerializable("ARG_INITIAL_PAGE", OrdersPagerAdapter.OrdersPage.SALES) }
            setRouteSource(source)
        }.let { ordersPage ->
            ordersPage.fragmentScreen()
        }.also { ordersScreen ->
            router.dispatch(ReplaceScreen(ordersScreen))
        }
        
        
        // The sale id goes through the same OrderDetailsFragment factory used for orders, and the
        // route source is set on the result.
        val saleDetailsScreen = OrderDetailsFragment.newInstance(route.saleId).apply {
            setRouteSource(source)
        }.let {
            it.fragmentScreen()
        }
        
        router.dispatch(ReplaceScreen(saleDetailsScreen))
    }
}
