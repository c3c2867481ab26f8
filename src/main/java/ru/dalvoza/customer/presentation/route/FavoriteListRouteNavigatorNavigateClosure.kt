/*
 * Opens one favorite list from a deep link, using a host fragment rather than a router.
 */
package ru.dalvoza.customer.presentation.route

import androidx.fragment.app.Fragment
import app.navigation.ReplaceScreen
import app.navigation.RouterProvider
import app.navigation.fragmentScreen
import ru.dalvoza.FavoritesRouter

internal class FavoriteListRouteNavigatorNavigateClosure(private val navigator: FavoriteListRouteNavigator, private val route: FavoriteListRoute) : Function1<Fragment, Unit> {
    /**
     * Only the last child fragment is checked; with no children, or a last child that is not a
     * FavoritesRouter.Page, the page switch is skipped and the list still opens.
     */
    override fun invoke(fragment: Fragment) {
        // Switch the favorites pager to the products page before opening the list
fragment.childFragmentManager.fragments.lastOrNull()?.let { it as? FavoritesRouter.Page }?.apply { showPage(FavoritesRouter.FavoritePage.PRODUCTS) }
        // The host fragment must implement RouterProvider, because the cast below is unchecked and
        // throws otherwise.
        val favoriteScreen = navigator.favoritesRouter
                .favoriteListDetails(route.favoriteListId)
                .let { it.fragmentScreen() }
        
        (fragment as RouterProvider).getRouter2()
                .dispatch(ReplaceScreen(favoriteScreen))
    }
}
