/*
 * Handles a ShopsRoute by showing the HOME tab without forcing it, passing a closure built from
 * the route source as the callback.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class ShopsRouteNavigator(
    tabController: FragmentTabController
): RouteNavigator<ShopsRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ShopsRoute, source: DeepRoute.RouteSource) {
        route as ShopsRoute

        // Same tab and force flag as ShopRouteNavigator, but the closure gets the source, since
        // ShopsRoute carries no data.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false, ShopsRouteNavigatorNavigateClosure(source))
    }

}
