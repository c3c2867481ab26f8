package ru.dalvoza.favorites

import com.google.android.material.tabs.TabLayout
import ru.dalvoza.FavoritesRouter

/**
 * Only selection matters; reselect and unselect callbacks are ignored.
 */
class TabSelectedListener(val fragment: FavoritePagesFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // do nothing
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // do nothing
    }

    // Shows the "create list" menu item only while the lists tab is selected
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The menu item may not exist yet, so nothing happens before the menu is created.
        fragment.createListMenuItem?.apply {
            isVisible = tab.tag == FavoritesRouter.FavoritePage.LISTS
        }
    }
}
