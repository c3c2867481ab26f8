/*
 * Opens a ProductRoute in the catalog-groups tab: once the tab's router is handed over, the
 * product router from the service locator builds an article fragment for the article and size,
 * tags it with the route source and dispatches PopToScreen for it.
 */
package ru.dalvoza.presentation.deeplinks

import locator.ServiceLocatorHolder
import app.navigation.PopToScreen
import app.navigation.fragmentScreen
import ru.dalvoza.ProductRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

class ProductRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<ProductRoute> {

    private val tabs: TabController<CustomerTab, *> = tabController

    override fun navigate(route: ProductRoute, source: DeepRoute.RouteSource) {
        route as ProductRoute
        val tab = CustomerTab.CATALOG_GROUPS
        tabs.showTabAndGetItsRouter(tab, source, true) { router ->
            val productRouter = ServiceLocatorHolder.locator.get(ProductRouter::class.java)
            // setRouteSource runs before dispatch, so the fragment already carries the source when
            // it is shown.
            productRouter.articleFragment(route.article, route.size).also { fragment ->
                fragment.setRouteSource(source)
                router.dispatch(PopToScreen(fragment.fragmentScreen(), false))
            }
        }
    }
}
