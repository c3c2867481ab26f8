/*
 * Builds one pager fragment per entry in pages, in list order. The products page gets a
 * FavoritesFragment and the lists page gets a FavoriteListsFragment. Each new fragment receives
 * boolean flags added to its existing Bundle: its own action bar is turned off, and the products
 * fragment also gets a tab flag set to false.
 */
package ru.dalvoza.favorites

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.favorites.list.FavoriteListsFragment
import ru.dalvoza.favorites.product.FavoritesFragment

class FavoritePagesAdapter(
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Must be assigned before the pager asks for the count or an item, because reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pages: List<FavoritesRouter.FavoritePage>

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        return when (pages[position]) {
            FavoritesRouter.FavoritePage.PRODUCTS -> {
                FavoritesFragment().apply {
                    val arguments = this.arguments ?: Bundle()
                    arguments.putBoolean("is_for_tab", false)
                    arguments.putBoolean("show_action_bar", false)
                    this.arguments = arguments
                }
            }
            FavoritesRouter.FavoritePage.LISTS -> {
                FavoriteListsFragment().apply {
                    val arguments = this.arguments ?: Bundle()
                    arguments.putBoolean("show_action_bar", false)
                    this.arguments = arguments
                }
            }
        }
    }
}
