/*
 * Declares navigation to the cart and to the favourites, each performed on the router the caller
 * passes in.
 */
package profile

import app.navigation.DefaultRouter

/**
 * Opens the cart and the favourites for a profile menu entry (NavigationGroupHandler); the app
 * registers the implementation in the service locator.
 */
interface ProfileCoordinator {
    fun openCart(router: DefaultRouter)

    fun openFavourites(router: DefaultRouter)
}
