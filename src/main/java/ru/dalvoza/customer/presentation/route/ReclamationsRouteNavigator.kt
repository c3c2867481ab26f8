/*
 * Opens the profile tab for the reclamation list route by calling showTabAndGetItsRouter with
 * true. The closure gets only the source, since the route holds no fields to pass.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class ReclamationsRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<ReclamationsRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ReclamationsRoute, source: DeepRoute.RouteSource) {
        route as ReclamationsRoute

        tabController.showTabAndGetItsRouter(
            CustomerTab.PROFILE,
            source,
            true,
            ReclamationsRouteNavigatorNavigateClosure(source)
        )
    }
}
