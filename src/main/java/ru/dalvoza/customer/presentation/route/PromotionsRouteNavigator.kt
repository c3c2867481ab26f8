/*
 * Handles a PromotionsDeepLink by showing the HOME tab and passing
 * PromotionsRouteNavigatorNavigateClosure, built from this navigator and the source, to
 * showTabAndGetItsRouter. The closure receives this navigator, so it can reach the internal
 * promotionRouter, which is fetched lazily from the service locator.
 */
package ru.dalvoza.customer.presentation.route

import locator.ServiceLocatorHolder
import ru.dalvoza.PromotionRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.deeplinks.PromotionsDeepLink

/**
 * Этот навигатор предназначен для промоакций, которые открываем список
 * промоакций.
 */
class PromotionsRouteNavigator(tabController: FragmentTabController) : RouteNavigator<PromotionsDeepLink> {

    private val tabController: TabController<CustomerTab, *> = tabController

    /**
     * lazy fetches PromotionRouter once, on first read, and reuses it afterwards, unlike the
     * per-read lookup in BannersGroupRouteNavigator.
     */
    internal val promotionRouter: PromotionRouter by lazy { ServiceLocatorHolder.locator.get(PromotionRouter::class.java) }

    override fun navigate(route: PromotionsDeepLink, source: DeepRoute.RouteSource) {
        route as PromotionsDeepLink
        // The route itself is not given to the closure, only this navigator and the source.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false, PromotionsRouteNavigatorNavigateClosure(this, source))
    }
}
