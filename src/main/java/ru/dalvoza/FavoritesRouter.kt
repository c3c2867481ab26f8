/*
 * Declares what the app needs from the favourites feature: screen factories, a start hook, its
 * config, and two callback interfaces that a screen implements to switch pages or show the lists.
 */
package ru.dalvoza

import androidx.fragment.app.Fragment
import ru.dalvoza.customer.presentation.NoOpRouting

/**
 * The favourites feature as the app opens it: its pages screen, a favourite list's screen, and
 * its settings.
 */
interface FavoritesRouter {
    /** The favourites' settings (whether favourite lists are on). */
    val config: NoOpRouting

    /** Called as a favourites screen starts. */
    fun start()

    /**
     * The pages screen that holds the products and lists pages of FavoritePage.
     */
    fun favoritePages(): Fragment

    /**
     * The screen of a single list, chosen by the list's id.
     */
    fun favoriteListDetails(favoriteListId: String): Fragment

    /** The pages of the favourites screen. */
    enum class FavoritePage { PRODUCTS, LISTS }

    /** A favourites screen that can switch to one of the pages. */
    interface Page {
        fun showPage(page: FavoritePage)
    }

    /** The favourites pages screen as the router's lists open on it. */
    interface Listener {
        fun showLists()
    }
}
