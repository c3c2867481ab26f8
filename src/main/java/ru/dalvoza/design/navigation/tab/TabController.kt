package ru.dalvoza.design.navigation.tab

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute.RouteSource

/**
 * Contract for switching tabs. The callback receives the tab's router and may be null when the
 * caller only needs the switch.
 */
interface TabController<T, F : Fragment> where T : Enum<T> {
    fun showTabAndGetItsRouter(tab: CustomerTab, source: RouteSource, force: Boolean, callback: ((DefaultRouter) -> Unit)?)

    fun openTab(tab: CustomerTab, source: RouteSource)

    /**
     * The callback gets the favourites tab's fragment (its router and its pages: the favourite-list
     * route switches the pager before opening the list); it defaults to null.
     */
    fun showFavorites(source: RouteSource, force: Boolean, callback: ((Fragment) -> Unit)? = null)
}
