package ru.dalvoza

import app.navigation.DefaultRouter
import app.navigation.FragmentScreen
import app.navigation.PopToScreen
import app.navigation.ScreenCommand
import locator.ServiceLocatorHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.main.CustomerTabsFragment
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogArguments
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.catalog.search.SearchFragment

/** The catalog tab under the real App: CustomerTabsFragment finds the catalog factory that CustomerApp registers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the real application's own sandbox
class CatalogScreenFactoryTest {

    @Test
    fun `the catalog tab starts on the catalog of all products`() {
        val tab = CustomerTabsFragment().createTabFragment("CATALOG_GROUPS") as CatalogFragment

        assertEquals(CatalogArguments.HistoryArguments, tab.requireArguments().getParcelable<CatalogArguments>("arguments"))
    }

    @Test
    fun `the catalog's search opens the search screen over the catalog with the query`() {
        val router = DefaultRouter()
        val commands = mutableListOf<ScreenCommand>()
        router.listeners += { commands += it }

        ServiceLocatorHolder.locator.get(CatalogFactory::class.java).getCoordinator().showSearch(router, query = "ring")

        val search = ((commands.single() as PopToScreen).screen as FragmentScreen).routeFragment as SearchFragment
        assertEquals("ring", search.requireArguments().getString("search_query"))
    }
}
