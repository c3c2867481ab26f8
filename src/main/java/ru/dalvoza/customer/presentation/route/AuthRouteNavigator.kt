/*
 * Handles an AuthRoute by switching the tab controller to the customer PROFILE tab and passing the
 * route source along. The route carries no data, so nothing else is done.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class AuthRouteNavigator(tabController: FragmentTabController) : RouteNavigator<AuthRoute> {

    /**
     * The FragmentTabController from the constructor is held through the
     * TabController<CustomerTab, *> type, so tabs are addressed by CustomerTab values.
     */
    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: AuthRoute, source: DeepRoute.RouteSource) {
        route as AuthRoute

        tabController.openTab(CustomerTab.PROFILE, source)
    }
}
