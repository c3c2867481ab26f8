/*
 * Routes an order review deep link to the home tab. It calls showTabAndGetItsRouter with the home
 * tab, the route source, false, and a closure built from the route, which handles the steps after
 * that.
 */
package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

/**
 * Класс, отвечающий за навигацию к экрану добавления отзыва на странице заказов
 */
class CreateOrderReviewRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<CreateOrderReviewRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: CreateOrderReviewRoute, source: DeepRoute.RouteSource) {
        route as CreateOrderReviewRoute

        tabController.showTabAndGetItsRouter(
            CustomerTab.HOME,
            source,
            false,
            CreateOrderReviewRouteNavigatorNavigateClosure(route)
        )
    }
}
