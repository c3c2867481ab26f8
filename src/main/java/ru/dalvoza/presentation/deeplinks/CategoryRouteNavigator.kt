/*
 * Opens a CategoryRoute in the catalog-groups tab. A slug equal to "catalog" just opens that tab;
 * otherwise the tab's router is fetched and its screen replaced by a catalog fragment from the
 * service locator, tagged with the route source.
 */
package ru.dalvoza.presentation.deeplinks

import locator.ServiceLocatorHolder
import app.navigation.CommandRouter
import app.navigation.ReplaceScreen
import app.navigation.fragmentScreen
import ru.dalvoza.CatalogFactory as CatalogRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator
import ru.dalvoza.presentation.base.navigation.deep.setRouteSource

class CategoryRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<CategoryRoute> {

    private val tabs: TabController<CustomerTab, *> = tabController

    override fun navigate(route: CategoryRoute, source: DeepRoute.RouteSource) {
        route as CategoryRoute
        val tab = CustomerTab.CATALOG_GROUPS
        // ignoreCase is true, so "Catalog" or "CATALOG" also counts.
        val isCatalog = "catalog".equals(route.categoryIdOrSlug, true)
        if (isCatalog) {
            tabs.openTab(tab, source)
        } else {
            tabs.showTabAndGetItsRouter(tab, source, true) { router: CommandRouter ->
                val fragment = if (route.categoryIdOrSlug.isEmpty()) {
                    ServiceLocatorHolder.locator.get(CatalogRouter::class.java).createGroupsFragment()
                } else {
                    val sort = ProductsSort.fromValue(route.sort)
                    ServiceLocatorHolder.locator.get(CatalogRouter::class.java)
                        .createCatalogFragment(route.categoryIdOrSlug, route.segments, sort)
                }
                // The source is set on the fragment before it is dispatched, so the screen carries
                // it from the start.
                fragment.setRouteSource(source)
                router.dispatch(ReplaceScreen(fragment.fragmentScreen(), 0))
            }
        }
    }
}
