/*
 * Opens the profile tab for a reclamation route by calling showTabAndGetItsRouter with true. The
 * closure is given both the route and the source, so it has the reclamation id and where the link
 * came from.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class ReclamationRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<ReclamationRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ReclamationRoute, source: DeepRoute.RouteSource) {
        route as ReclamationRoute

        tabController.showTabAndGetItsRouter(
            CustomerTab.PROFILE,
            source,
            true,
            ReclamationRouteNavigatorNavigateClosure(route, source)
        )
    }
}
