/*
 * Handles a HomeRoute by asking the customer tab controller to open the HOME tab, forwarding the
 * route source unchanged.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class HomeRouteNavigator(
    tabController: FragmentTabController
): RouteNavigator<HomeRoute> {

    /**
     * Keeps the FragmentTabController under the generic TabController<CustomerTab, *> type, so
     * only that interface's calls are used here.
     */
    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: HomeRoute, source: DeepRoute.RouteSource) {
        route as HomeRoute

        tabController.openTab(CustomerTab.HOME, source)
    }

}
