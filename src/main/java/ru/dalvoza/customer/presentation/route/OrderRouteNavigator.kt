/*
 * Handles an OrderRoute by showing the PROFILE tab. It hands OrderRouteNavigatorNavigateClosure,
 * built from the route and the source, to showTabAndGetItsRouter.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class OrderRouteNavigator(tabController: FragmentTabController) : RouteNavigator<OrderRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: OrderRoute, source: DeepRoute.RouteSource) {
        route as OrderRoute
        // Passes true as the third argument, like OrdersRouteNavigator and unlike the HOME and
        // CART navigators, which pass false.
        tabController.showTabAndGetItsRouter(CustomerTab.PROFILE, source, true, OrderRouteNavigatorNavigateClosure(route, source))
    }
}
