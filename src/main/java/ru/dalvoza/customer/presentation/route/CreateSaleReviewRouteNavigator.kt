package ru.dalvoza.customer.presentation.route

import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

/**
 * Класс, отвечающий за навигацию к экрану добавления отзыва на странице акций,
 * class for navigate to create review screen (from sale screen)
 */
class CreateSaleReviewRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<CreateSaleReviewRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: CreateSaleReviewRoute, source: DeepRoute.RouteSource) {
        // The cast throws if a route other than CreateSaleReviewRoute arrives here.
        route as CreateSaleReviewRoute

        // Shows the home tab with the flag set to false, then the closure opens the review screen
        // from the route's URL.
        tabController.showTabAndGetItsRouter(
            CustomerTab.HOME,
            source,
            false,
            CreateSaleReviewRouteNavigatorNavigateClosure(route)
        )
    }
}
