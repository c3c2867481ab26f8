/*
 * Routes menu selections by index. Index 0 treats the fragment as the favorite pages screen and
 * forwards the create-list item to its presenter. Any other index treats it as the list details
 * screen and forwards the options item. The listener returns true only for the one item id it
 * handles on that screen, and false for every other item.
 */
package ru.dalvoza.favorites

import android.view.MenuItem
import ru.dalvoza.favorites.list.details.FavoriteListDetailsFragment
import ru.dalvoza.favorites.list.details.FavoriteListDetailsView
import ru.dalvoza.presentation.base.AbsBaseFragment
import ru.dalvoza.presentation.base.MenuItemSelectListener
import ru.pridano.customer.R

class FavoriteMenuItemListener(
        private val fragment: AbsBaseFragment<*>,
        private val index: Int
) : MenuItemSelectListener {

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return if (index == 0) {
            // If the fragment type does not match the index, this cast throws ClassCastException.
            val favoritePagesFragment = fragment as FavoritePagesFragment
            return when (item.itemId) {
                R.id.action_create_list -> {
                    (favoritePagesFragment.presenter as FavoritePagesContract).apply {
                        onCreateListRequested()
                    }
                    true
                }
                else -> false
            }
        } else {
            val favoriteListDetailsFragment = fragment as FavoriteListDetailsFragment
            return when (item.itemId) {
                R.id.action_options -> {
                    (favoriteListDetailsFragment.presenter as FavoriteListDetailsView).apply {
                        showEditListScreen()
                    }
                    true
                }
                else -> false
            }
        }
    }
}
