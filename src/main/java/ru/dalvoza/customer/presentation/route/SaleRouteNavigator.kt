/*
 * Handles a sale route on the profile tab, not the home tab used for review routes. It calls
 * showTabAndGetItsRouter with true and a closure holding both the route and its source.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class SaleRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<SaleRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: SaleRoute, source: DeepRoute.RouteSource) {
        route as SaleRoute

        tabController.showTabAndGetItsRouter(
            CustomerTab.PROFILE,
            source,
            true,
            SaleRouteNavigatorNavigateClosure(route, source)
        )
    }
}
