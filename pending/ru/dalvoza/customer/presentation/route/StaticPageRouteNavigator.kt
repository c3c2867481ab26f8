package ru.dalvoza.customer.presentation.route

import locator.ServiceLocatorHolder
import navigation.fragmentScreen
import ru.dalvoza.WebFragmentFactory
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

class StaticPageRouteNavigator(tabController: FragmentTabController) : RouteNavigator {

    private val tabController: TabController<CustomerTab, *> = tabController

    override fun navigate(route: DeepRoute, source: DeepRoute.RouteSource) {
        // Unchecked cast: any route other than StaticPageRoute throws ClassCastException.
        route as StaticPageRoute
        // HOME is shown without popping its stack; the web page then replaces the current screen
        // instead of being pushed.
        tabController.showTab(CustomerTab.HOME, pop = false, source = source) {
            val webFragment = ServiceLocatorHolder
                .resolve(WebFragmentFactory::class.java)
                .newWebPageByUrlWithDefaults(route.url)
            // Tags the fragment with the route source before it is shown, so the screen knows how
            // it was opened.
            webFragment.setRouteSource(source)
            it.replaceScreen(webFragment.fragmentScreen())
        }
    }
}
