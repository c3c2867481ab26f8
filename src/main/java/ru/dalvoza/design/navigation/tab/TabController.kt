/*
 * Declares how a host switches to a CustomerTab, optionally forcing it, and returns the tab's
 * router or the favorites fragment through an optional callback that may be null.
 */
package ru.dalvoza.design.navigation.tab

import androidx.fragment.app.Fragment
import app.navigation.DefaultRouter
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute.RouteSource

interface TabController<T, F : Fragment> where T : Enum<T> {
    fun showTabAndGetItsRouter(tab: CustomerTab, source: RouteSource, force: Boolean, callback: ((DefaultRouter) -> Unit)?)

    fun openTab(tab: CustomerTab, source: RouteSource)

    fun showFavorites(source: RouteSource, force: Boolean, callback: ((androidx.fragment.app.Fragment) -> Unit)? = null)
}
