/*
 * Handles a StaticPageRoute by showing the HOME tab and running an inline block on the router that
 * showTabAndGetItsRouter passes in. The block builds a web fragment for route.url through
 * WebFragmentFactory, tags it with the route source, and dispatches it as ReplaceScreen.
 */
package ru.dalvoza.customer.presentation.route

import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import locator.ServiceLocatorHolder
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

class StaticPageRouteNavigator(tabController: FragmentTabController) : RouteNavigator<StaticPageRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: StaticPageRoute, source: DeepRoute.RouteSource) {
        route as StaticPageRoute
        // The block runs with the tab's router as it, so the fragment is built only after the tab
        // is shown.
        tabController.showTabAndGetItsRouter(CustomerTab.HOME, source, false) {
            val webFragment = ServiceLocatorHolder
                .locator.get(WebFragmentFactory::class.java)
                .newWebPageByUrlWithDefaults(route.url)
            // The source must be set before the fragment is wrapped and dispatched, so the screen
            // carries where the link came from.
            webFragment.setRouteSource(source)
            // This dispatches ReplaceScreen, where the shops closure uses PopToScreen.
            it.dispatch(ReplaceScreen(webFragment.fragmentScreen()))
        }
    }
}
