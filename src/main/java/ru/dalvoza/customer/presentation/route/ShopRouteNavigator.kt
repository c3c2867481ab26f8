/*
 * Handles a ShopRoute by showing the HOME tab without forcing it and passing a closure built from
 * the route itself as the callback.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class ShopRouteNavigator(
    tabController: FragmentTabController
): RouteNavigator<ShopRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ShopRoute, source: DeepRoute.RouteSource) {
        route as ShopRoute

        // The closure gets the whole route, so it has access to shopId, whereas
        // ShopsRouteNavigator hands its closure only the source.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false, ShopRouteNavigatorNavigateClosure(route))
    }

}
