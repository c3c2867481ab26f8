/*
 * Handles a BannersRoute by showing the HOME tab and passing a
 * BannersGroupRouteNavigatorNavigateClosure, built from the route, this navigator and the source,
 * to showTabAndGetItsRouter. The closure receives this navigator, so it can read the internal
 * promotionRouter, which is fetched from the service locator.
 */
package ru.dalvoza.customer.presentation.route

import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionFragmentFactory
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.deeplinks.BannersRoute

class BannersGroupRouteNavigator(
    tabController: FragmentTabController
) : RouteNavigator<BannersRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    /**
     * The ReadOnlyProperty lambda runs on every read, so each access asks the service locator
     * again instead of caching the factory the way lazy would.
     */
    internal val promotionRouter: PromotionFragmentFactory by ReadOnlyProperty<Any?, PromotionFragmentFactory> { _, _ ->
        ServiceLocatorHolder.locator.get(PromotionFragmentFactory::class.java)
    }

    override fun navigate(route: BannersRoute, source: DeepRoute.RouteSource) {
        route as BannersRoute
        // The third argument is false here, as in the other HOME and CART navigators, while the
        // order navigators pass true.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false, BannersGroupRouteNavigatorNavigateClosure(route, this, source))
    }
}
