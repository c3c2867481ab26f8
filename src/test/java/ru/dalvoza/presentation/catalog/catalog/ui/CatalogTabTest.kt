/*
 * Drives the customer app end to end under Robolectric over an in-process backend. Each test seeds
 * categories, products and filters into backend tables, starts the activity to the main screen and
 * switches to the catalog tab. It then polls the top visible CatalogFragment's view model state
 * with idleUntil until the expected screen is reached. The first test checks paging: 26 rings
 * arrive as a page of 20 and, after the grid scrolls, the remaining 6. The second checks that a
 * filter still narrows the tab after a subcategory was pushed and popped. The shared app and
 * backend fields are torn down in stop.
 */
package ru.dalvoza.presentation.catalog.catalog.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.customer.presentation.main.CustomerNavigationBarView
import ru.dalvoza.customer.presentation.main.CustomerTab
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.clickText
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.pickFirstFilterValue
import ru.dalvoza.data.startToMain
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.product.filter.FiltersFragment
import ru.pridano.customer.R
import java.time.Duration

/**
 * The catalog tab under the real App over the backend replacement: the category "catalog" with its
 * categories, and a category's products page after page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CatalogTabTest {
    /**
     * Created on first use; stop touches it, so every test ends with a stopped backend.
     */
    private val backend by lazy { AppBackend() }
    /**
     * Set by startToMain only so that stop can tear the activity down; while it is null, the ?.
     * chain skips the teardown.
     */
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        // Lifecycle teardown in order, then the looper is drained so work posted during
        // destruction runs before the backend stops.
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `the catalog tab opens a category whose products come page after page`() {
        // The root with the "catalog" slug; its children, in this order, are the categories the
        // tab shows.
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[
            {"id":"rings","name":"Кольца","parent":"c0","children":[]},{"id":"chains","name":"Цепи","parent":"c0","children":[]}]}""")
        // Each child is also put as a record of its own, with its slug, beside its entry in the
        // root's children.
        backend.put("shop.categories", """{"id":"rings","slug":"rings","name":"Кольца","parent":"c0","children":[]}""")
        backend.put("shop.categories", """{"id":"chains","slug":"chains","name":"Цепи","parent":"c0","children":[]}""")
        (1..26).forEach { backend.put("shop.products", """{"id":"r${it + 10}","name":"Кольцо $it","price":"10","categories":["rings"]}""") }
        // A product of the other category; the final assertion on the rings' ids proves it never
        // joins their list.
        backend.put("shop.products", """{"id":"ch1","name":"Цепь","price":"20","categories":["chains"]}""")
        val main = backend.startToMain().also { app = it }.main
        // The catalog tab is chosen through the bottom bar itself, as a tap would choose it.
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)

        // A pushed category page is another CatalogFragment, so the last visible one is the one on
        // top.
        fun shownCatalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        // The tab itself lists products too; 20 is one full first page.
        idleUntil(clock = true) { (shownCatalog()?.viewModel?.state?.value?.state as? CatalogState.Ready)?.productsState?.size == 20 }
        val tab = shownCatalog()!!
        assertEquals(listOf("Кольца", "Цепи"), (tab.viewModel.state.value.state as CatalogState.Ready).categories.map { it.name })
        tab.requireView().clickText("Кольца")
        // `!==` waits for a different fragment instance on top, not merely for a new state on the
        // tab.
        idleUntil(clock = true) { shownCatalog() !== tab && (shownCatalog()?.viewModel?.state?.value?.state as? CatalogState.Ready) != null }
        val rings = shownCatalog()!!
        // Read anew on each call, because state.value is replaced as pages load.
        fun ready() = rings.viewModel.state.value.state as CatalogState.Ready
        // Only the first page of 20 of the 26 rings is loaded before any scroll.
        assertEquals(20, ready().productsState.size)

        // The products grid is the Compose node that offers ScrollToIndex.
        val grid = rings.requireView().composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // Index 15 of the 20 loaded items: the wait below, reaching 26, shows that this scroll
        // asks for the next page.
        grid.config[SemanticsActions.ScrollToIndex].action!!.invoke(15)
        // The looper's frames do not lay Compose out here: each step does, as a shown screen would be.
        idleUntil(clock = true) { rings.requireView().composeNodes().isNotEmpty() && ready().productsState.size == 26 && !ready().isLoadingNextPage }
        val grid2 = rings.requireView().composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        // Index 21 of 26 is near the end again, but the second page held only 6 items (fewer than
        // 20), so no page may follow.
        grid2.config[SemanticsActions.ScrollToIndex].action!!.invoke(21)
        idleUntil(steps = 25, clock = true) { rings.requireView().composeNodes().isEmpty() }
        // assertSame below requires this very state object to still be the value after more steps,
        // so nothing was emitted after the scroll settled.
        val end = rings.viewModel.state.value
        idleUntil(steps = 25, clock = true) { rings.requireView().composeNodes().isEmpty() }

        // Exactly r11..r36 in order: the two pages were joined with no gap or repeat, and ch1
        // never appears.
        assertEquals((1..26).map { "r${it + 10}" }, ready().productsState.map { it.productId })
        assertSame("the paging ended", end, rings.viewModel.state.value)
    }

    @Test
    fun `a filter chosen on the tab after a subcategory was opened and closed, reset and chosen again, narrows the tab`() {
        // A root with one child, so the tab's products are the six rings.
        backend.put("shop.categories", """{"id":"c0","slug":"catalog","name":"Каталог","children":[{"id":"rings","name":"Кольца","parent":"c0","children":[]}]}""")
        backend.put("shop.categories", """{"id":"rings","slug":"rings","name":"Кольца","parent":"c0","children":[]}""")
        (1..6).forEach { backend.put("shop.products", """{"id":"r$it","name":"Кольцо $it","price":"10","categories":["rings"],"segments":["${if (it % 3 == 0) "gold" else "silver"}"]}""") }
        // Products whose number divides by 3 (r3, r6) carry "gold" and the rest "silver", so
        // "Золото" narrows 6 down to 2.
        backend.put("shop.filters", """{"id":"metal","name":"Металл","values":[{"id":1,"segment":"gold","name":"Золото"},{"id":2,"segment":"silver","name":"Серебро"}]}""")
        val main = backend.startToMain().also { app = it }.main
        main.requireView().findViewById<CustomerNavigationBarView>(R.id.bottomNavigation)!!.onTabClick(CustomerTab.CATALOG_GROUPS)
        fun shownCatalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        fun ready() = shownCatalog()?.viewModel?.state?.value?.state as? CatalogState.Ready
        idleUntil(clock = true) { ready()?.productsState?.size == 6 }
        val tab = shownCatalog()!!

        // The subcategory opened and closed again with the app's back.
        tab.requireView().clickText("Кольца")
        // Any visible CatalogFragment other than the tab means the subcategory is on top.
        idleUntil(clock = true) { shownCatalog().let { it != null && it !== tab } }
        // The activity's back pops the subcategory; the wait below requires the tab to be the same
        // instance again.
        @Suppress("DEPRECATION") main.requireActivity().onBackPressed()
        idleUntil(clock = true) { shownCatalog() === tab }

        // The filter screen is opened through the Ready state's filter bar callback.
        ready()!!.filterBarState.onFilterClick()
        idleUntil(clock = true) { main.fragmentsUnder().any { it is FiltersFragment && it.isVisible } }
        // single() fails the test if more than one FiltersFragment is in the tree.
        val filters = main.fragmentsUnder().filterIsInstance<FiltersFragment>().single()
        val rows = filters.requireView().findViewById<RecyclerView>(R.id.rvFiltersMenu)!!
        // Waits until the RecyclerView has bound its first row.
        idleUntil(clock = true) { rows.findViewHolderForAdapterPosition(0) != null }
        // The only filter offered is the metal one.
        assertEquals("Металл", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvMenuName)!!.text.toString())
        /** Opens the metal's values, checks that both are offered, and picks "Золото". */
        fun pickGold() {
            // The row takes no repeat tap within 500 ms of the one before.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            filters.pickFirstFilterValue("Золото", "Серебро")
        }
        pickGold()
        val show = filters.requireView().findViewById<TextView>(R.id.tvShowProducts)!!
        // The show button's text carries the count: 2 is r3 and r6.
        idleUntil(clock = true) { "2" in show.text }

        // "Сбросить" puts the whole category back: its count and both metals, of which "Золото" is picked again.
        filters.requireView().findViewById<View>(R.id.btnClearFilters)!!.performClick()
        // After reset, the count is back to all six rings.
        idleUntil(clock = true) { "6" in show.text }
        assertTrue("6" in show.text)
        pickGold()
        idleUntil(clock = true) { "2" in show.text }
        // Applies the filter and closes the filter screen.
        show.performClick()

        // The same tab instance must now hold only the two gold rings.
        idleUntil(clock = true) { shownCatalog() === tab && ready()?.productsState?.size == 2 }
        assertEquals(listOf("r3", "r6"), ready()!!.productsState.map { it.productId })
    }
}
