package ru.dalvoza.favorites

import com.google.android.material.tabs.TabLayout
import ru.dalvoza.FavoritesRouter

/**
 * Only selection matters; reselect and unselect callbacks are ignored.
 */
class TabSelectedListener(val fragment: FavoritePagesFragment) : TabLayout.d_2 {

    override fun c(tab: TabLayout.g_2) {
        // do nothing
    }

    override fun b(tab: TabLayout.g_2) {
        // do nothing
    }

    // Shows the "create list" menu item only while the lists tab is selected
    override fun a(tab: TabLayout.g_2) {
        // The menu item may not exist yet, so nothing happens before the menu is created.
        fragment.createListMenuItem?.apply {
            isVisible = tab.a == FavoritesRouter.FavoritePage.LISTS
        }
    }
}
