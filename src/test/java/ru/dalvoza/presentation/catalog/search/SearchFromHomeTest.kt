/*
 * Seeds 22 rings priced 10 to 220, alternating gold and silver, plus a chain and a metal filter,
 * then starts the app to its home screen. The query goes through the home Compose search bar
 * (SetText, then the IME action) and is typed again into the search screen's etSearch field.
 * "яблоко" finds nothing and shows the empty view. "кольцо" lists 20 results with a see-all
 * button, which opens the catalog. There the gold filter narrows the list to 11 and the
 * decreasing-price sort orders it.
 */
package ru.dalvoza.presentation.catalog.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.dalvoza.customer.presentation.NavigationActivity
import ru.dalvoza.data.AppBackend
import ru.dalvoza.data.composeNodes
import ru.dalvoza.data.fragmentsUnder
import ru.dalvoza.data.idleUntil
import ru.dalvoza.data.main
import ru.dalvoza.data.pickFirstFilterValue
import ru.dalvoza.data.startToMain
import ru.dalvoza.home.ui.HomeFragment
import ru.dalvoza.presentation.catalog.catalog.presentation.CatalogState
import ru.dalvoza.presentation.catalog.catalog.ui.CatalogFragment
import ru.dalvoza.presentation.catalog.product.filter.FiltersFragment
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.pridano.customer.R

/**
 * The search under the real App over the backend replacement: from the home screen's search bar, a query that finds
 * nothing, one that finds products, all of them in the catalog, narrowed by a filter and sorted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchFromHomeTest {
    private val backend by lazy { AppBackend() }
    private var app: ActivityController<NavigationActivity>? = null

    @After
    fun stop() {
        app?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    @Test
    fun `a search from the home bar finds products that the catalog filters and sorts`() {
        (1..22).forEach {
            // Even numbers are gold: 2, 4 … 22, eleven rings with ids p12 to p32.
            val metal = if (it % 2 == 0) "gold" else "silver"
            // Price is number × 10, so ordering by price is ordering by number.
            backend.put("shop.products", """{"id":"p${it + 10}","name":"Кольцо $it","price":"${it * 10}","segments":["$metal"]}""")
        }
        // "Цепь" does not match "кольцо", so it is never counted.
        backend.put("shop.products", """{"id":"c1","name":"Цепь","price":"5"}""")
        backend.put("shop.filters", """{"id":"metal","name":"Металл","values":[
            {"id":1,"segment":"gold","name":"Золото"},{"id":2,"segment":"silver","name":"Серебро"}]}""")
        val main = backend.startToMain().also { app = it }.main
        idleUntil(clock = true) { main.fragmentsUnder().any { it is HomeFragment && it.isVisible } }
        val home = main.fragmentsUnder().filterIsInstance<HomeFragment>().first()
        idleUntil(clock = true) { home.requireView().composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // The search bar is the node that accepts SetText.
        val bar = home.requireView().composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        bar.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("яблоко"))
        // The IME action submits the bar and opens the search screen.
        bar.config[SemanticsActions.OnImeAction].action!!.invoke()

        // The last SearchFragment in the tree is the current one.
        fun search() = main.fragmentsUnder().filterIsInstance<SearchFragment>().lastOrNull()
        // The customer's search screen (its NORMAL style) starts with an empty field: the query is typed there.
        idleUntil(clock = true) { search()?.view?.findViewById<EditText>(R.id.etSearch) != null }
        val field = search()!!.requireView().findViewById<EditText>(R.id.etSearch)!!
        // The query is set on the field itself; the wait below shows it was searched.
        field.setText("яблоко")
        idleUntil(clock = true) { search()!!.requireView().findViewById<View>(R.id.vgEmpty)!!.isShown }
        assertEquals(true, search()!!.requireView().findViewById<View>(R.id.vgEmpty)!!.isShown)

        field.setText("кольцо")
        // The list holds 20 of the 22 matches, and the see-all button is offered.
        idleUntil(clock = true) { search()!!.requireView().findViewById<RecyclerView>(R.id.rvSearch)!!.adapter?.itemCount == 20 }
        assertEquals(true, search()!!.requireView().findViewById<View>(R.id.btnSeeAll)!!.isShown)
        // See-all opens the catalog over the same query.
        search()!!.requireView().findViewById<View>(R.id.btnSeeAll)!!.performClick()

        fun catalog() = main.fragmentsUnder().filterIsInstance<CatalogFragment>().lastOrNull { it.isVisible }
        fun ready() = catalog()?.viewModel?.state?.value?.state as? CatalogState.Ready
        // The catalog's first page is 20.
        idleUntil(clock = true) { ready()?.productsState?.size == 20 }
        ready()!!.filterBarState.onFilterClick()
        idleUntil(clock = true) { main.fragmentsUnder().any { it is FiltersFragment && it.isVisible } }
        val filters = main.fragmentsUnder().filterIsInstance<FiltersFragment>().single()
        filters.pickFirstFilterValue("Золото")
        val show = filters.requireView().findViewById<android.widget.TextView>(R.id.tvShowProducts)!!
        // Eleven gold rings match.
        idleUntil(clock = true) { "11" in show.text }
        assertEquals("Показать 11 товаров", show.text.toString())
        show.performClick()

        // All 11 fit on one page.
        idleUntil(clock = true) { ready()?.productsState?.size == 11 }
        assertEquals(11, ready()!!.productsState.size)
        ready()!!.onSelectSortClick(ProductsSort.DECREASE_PRICE)
        // p32 is the dearest gold ring (220), so it leads a decreasing-price list.
        idleUntil(clock = true) { ready()?.productsState?.firstOrNull()?.productId == "p32" }
        // 22 downTo 2 step 2 gives p32, p30 … p12.
        assertEquals((22 downTo 2 step 2).map { "p${it + 10}" }, ready()!!.productsState.map { it.productId })
    }
}
