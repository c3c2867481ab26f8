/*
 * Checks that a favourite-list route opens the favourites tab with force and switches its pager to
 * the products page. It then replaces the tab's screen with the list's details. A service-locator
 * entry supplies the details fragment, and a stub tab controller hands over a real fragment that
 * owns a router. Commands posted to that router are recorded, so the test can see which screen was
 * pushed and which fragment it wraps.
 */
package ru.dalvoza.customer.presentation.route

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation.DefaultRouter
import app.navigation.FragmentScreen
import app.navigation.ReplaceScreen
import app.navigation.RouterProvider
import app.navigation.ScreenCommand
import locator.ServiceLocatorHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.FavoritesRouter
import ru.dalvoza.customer.presentation.NoOpRouting
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.design.navigation.tab.TabController
import ru.dalvoza.presentation.base.navigation.deep.DeepRoute

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteListRouteNavigatorTest {

    /**
     * Stands in for the favourites tab: a fragment that provides its own DefaultRouter.
     */
    class FavoritesTab : Fragment(), RouterProvider {
        val router = DefaultRouter()
        override fun getRouter2() = router
    }

    /**
     * A child fragment that takes page switches and records them.
     */
    class Pages : Fragment(), FavoritesRouter.Page {
        val shown = mutableListOf<FavoritesRouter.FavoritePage>()
        override fun showPage(page: FavoritesRouter.FavoritePage) {
            shown += page
        }
    }

    @Test
    fun favoriteListRouteOpensTheListOnTheProductsPageOfTheFavouritesTab() {
        val listFragment = Fragment()
        // Registered globally before navigation. favoriteListDetails returns the known fragment
        // only for "list-7", so assertSame also proves the id was passed through.
        ServiceLocatorHolder.locator.register(FavoritesRouter::class.java, object : FavoritesRouter {
            override val config = NoOpRouting()
            override fun start() = Unit
            override fun favoritePages() = Fragment()
            override fun favoriteListDetails(favoriteListId: String) =
                listFragment.takeIf { favoriteListId == "list-7" } ?: Fragment()
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = FavoritesTab()
        val pages = Pages()
        // commitNow attaches the fragments synchronously. The tab must be added before its child
        // manager can take the pages fragment.
        activity.supportFragmentManager.beginTransaction().add(tab, "tab").commitNow()
        tab.childFragmentManager.beginTransaction().add(pages, "pages").commitNow()
        val commands = mutableListOf<ScreenCommand>()
        // Records every command the tab's router receives.
        tab.router.listeners += { commands += it }
        var forced: Boolean? = null
        // Only showFavorites acts. It records force and calls back at once with the tab fragment,
        // so navigation finishes inside navigate.
        val tabs = object : TabController<CustomerTab, Fragment> {
            override fun showTabAndGetItsRouter(tab: CustomerTab, source: DeepRoute.RouteSource, force: Boolean, callback: ((DefaultRouter) -> Unit)?) = Unit
            override fun openTab(tab: CustomerTab, source: DeepRoute.RouteSource) = Unit
            override fun showFavorites(source: DeepRoute.RouteSource, force: Boolean, callback: ((Fragment) -> Unit)?) {
                forced = force
                callback?.invoke(tab)
            }
        }

        FavoriteListRouteNavigator(tabs).navigate(FavoriteListRoute("list-7"), DeepRoute.RouteSource.DeeplinkSource)

        // The favourites tab was requested with force set.
        assertEquals(true, forced)
        assertEquals(listOf(FavoritesRouter.FavoritePage.PRODUCTS), pages.shown)
        // Exactly one command was sent, and it is a replace, not an add.
        val replace = commands.single() as ReplaceScreen
        assertSame(listFragment, (replace.screen as FragmentScreen).routeFragment)
    }
}
