/*
 * Sends a favourite list route to the favourites tab through showFavorites. It passes the source,
 * true, and a closure built from both this navigator and the route.
 */
package ru.dalvoza.customer.presentation.route

import kotlin.properties.ReadOnlyProperty
import locator.ServiceLocatorHolder
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.FragmentTabController
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute
import ru.dalvoza.presentation.base.navigation.deep.RouteNavigator

class FavoriteListRouteNavigator(
    tabController: FragmentTabController,
) : RouteNavigator<FavoriteListRoute> {

    private val tabController: TabController<CustomerTab, *> = tabController

    /** The favourites screens, which the closure opens the list with. */
    internal val favoritesRouter: FavoritesRouter by ReadOnlyProperty<Any?, FavoritesRouter> { _, _ ->
        ServiceLocatorHolder.locator.get(FavoritesRouter::class.java)
    }

    override fun navigate(route: FavoriteListRoute, source: DeepRoute.RouteSource) {
        route as FavoriteListRoute

        // The closure receives this navigator so it can read the internal favoritesRouter. The
        // delegate looks favoritesRouter up in the service locator on every read, not once.
        tabController.showFavorites(
            source,
            true,
            FavoriteListRouteNavigatorNavigateClosure(this, route)
        )
    }
}
