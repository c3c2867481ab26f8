/*
 * Holds one flag fixed at construction; the default false keeps favourite lists off unless the
 * caller passes true.
 */
package ru.dalvoza.customer.presentation

/**
 * The favourites' settings that their router hands to the screens: favourite lists are off unless
 * the app turns them on (CustomerApp does: FavoriteListDataSource serves them).
 */
class NoOpRouting(private val favoriteListsEnabled: Boolean = false) {
    fun isFavoriteListsEnabled(): Boolean = favoriteListsEnabled
}
