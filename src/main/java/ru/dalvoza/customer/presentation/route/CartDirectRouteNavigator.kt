/*
 * Handles a CartDirectRoute by showing the CART tab. It passes
 * CartDirectRouteNavigatorNavigateClosure, built from the route and the source, to
 * showTabAndGetItsRouter, which works with that tab's router.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class CartDirectRouteNavigator(tabController: FragmentTabController) : RouteNavigator<CartDirectRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: CartDirectRoute, source: DeepRoute.RouteSource) {
        route as CartDirectRoute
        // The third argument is false, as in the HOME-tab navigators, while the order navigators
        // pass true.
        tabController.showTabAndGetItsRouter(CustomerTab.CART, source, false, CartDirectRouteNavigatorNavigateClosure(route, source))
    }
}
