/*
 * Handles a PromotionRoute by showing the HOME tab and giving
 * PromotionRouteNavigatorNavigateClosure, built from the route and the source, to
 * showTabAndGetItsRouter.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.deeplinks.PromotionRoute

class PromotionRouteNavigator(tabController: FragmentTabController) : RouteNavigator<PromotionRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: PromotionRoute, source: DeepRoute.RouteSource) {
        route as PromotionRoute
        // false matches the other HOME-tab navigators. The closure gets the route itself because,
        // unlike the unit routes, PromotionRoute is passed on.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false, PromotionRouteNavigatorNavigateClosure(route, source))
    }
}
