/*
 * Handles an OrdersRoute by showing the PROFILE tab and running
 * OrdersRouteNavigatorNavigateClosure on it. Only the source goes into the closure, since
 * OrdersRoute has no fields.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class OrdersRouteNavigator(tabController: FragmentTabController) : RouteNavigator<OrdersRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: OrdersRoute, source: DeepRoute.RouteSource) {
        route as OrdersRoute
        // Passes true as the third argument, as OrderRouteNavigator does, while the HOME and CART
        // navigators pass false.
        tabController.showTabAndGetItsRouter(CustomerTab.PROFILE, source, true, OrdersRouteNavigatorNavigateClosure(source))
    }
}
