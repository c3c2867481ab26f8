/*
 * Handles a ProfileRoute by switching to the customer PROFILE tab with the route source. The
 * route's content is not read.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.deeplinks.ProfileRoute

class ProfileTabRouteNavigator(tabController: FragmentTabController) : RouteNavigator<ProfileRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ProfileRoute, source: DeepRoute.RouteSource) {
        route as ProfileRoute

        // openTab, unlike showTabAndGetItsRouter, takes no block, so nothing is dispatched inside
        // the tab after it opens.
        tabController.openTab(CustomerTab.PROFILE, source)
    }
}
