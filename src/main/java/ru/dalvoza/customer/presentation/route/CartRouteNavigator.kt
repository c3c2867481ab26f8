/*
 * Handles a cart route by switching the customer tab bar to the cart tab. Only the source is
 * passed on, and nothing is read from the route itself.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.deeplinks.CartRoute

class CartRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<CartRoute> {

    /**
     * Typed as TabController keyed by CustomerTab, so openTab takes CustomerTab values such as
     * CART.
     */
    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: CartRoute, source: DeepRoute.RouteSource) {
        route as CartRoute

        tabController.openTab(CustomerTab.CART, source)
    }
}
