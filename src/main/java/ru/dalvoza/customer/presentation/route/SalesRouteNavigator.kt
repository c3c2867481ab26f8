/*
 * Handles a SalesRoute by showing the PROFILE tab through the tab controller, with force set and a
 * closure built from the route source as the callback.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class SalesRouteNavigator(
    tabController: FragmentTabController
): RouteNavigator<SalesRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: SalesRoute, source: DeepRoute.RouteSource) {
        route as SalesRoute

        // Unlike the shop navigators, this passes force = true and the PROFILE tab; the closure
        // receives only the source, since SalesRoute has no data.
        tabController.showTabAndGetItsRouter(CustomerTab.PROFILE, source, force = true, callback = SalesRouteNavigatorNavigateClosure(source))
    }

}
