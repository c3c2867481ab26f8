/*
 * Builds favorites screens as new fragments on each call. start does nothing, and config is only
 * stored to satisfy the interface.
 */
package ru.dalvoza

import ru.dalvoza.customer.presentation.NoOpRouting
import ru.dalvoza.favorites.FavoritePagesFragment
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragment

class FavoritesRouterImpl(override val config: NoOpRouting) : FavoritesRouter {

    /**
     * start has no body, so calling it or skipping it changes nothing in this router.
     */
    override fun start() {
    }

    /**
     * A new fragment is built on every call; nothing is cached between calls.
     */
    override fun favoritePages(): FavoritePagesFragment {
        return FavoritePagesFragment()
    }

    /**
     * create returns the ready fragment with the list id already set.
     */
    override fun favoriteListDetails(favoriteListId: String): FavoriteListDetailsFragment {
        return FavoriteListDetailsFragment.create(favoriteListId)
    }

}
