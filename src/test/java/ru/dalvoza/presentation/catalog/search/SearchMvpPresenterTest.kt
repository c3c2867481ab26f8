/*
 * Tests SearchMvpPresenter against one CatalogDataSource proxy that dispatches by method name. It
 * offers a fixed tree (Drinks with Tea and Coffee), the favorites {p1}, and searchProducts and
 * getProducts, both answering from found. The view records each call in calls and keeps the last
 * goods in shown. The io scheduler is trampoline for each test, and search submits a query and
 * then drains the main looper.
 */
package ru.dalvoza.presentation.catalog.search

import catalog.SearchUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.common.Page
import ru.dalvoza.presentation.model.ProductCatalogView

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchMvpPresenterTest {

    private val calls = mutableListOf<String>()
    private var shown: ProductCatalogView? = null
    /**
     * Maps a query to its result; getProducts wraps the same list in a Page whose total is the
     * list's size.
     */
    private var found: (String) -> Single<List<Product>> = { Single.just(emptyList()) }

    /**
     * The given nodes become the children, so trees can be nested in one expression.
     */
    private fun node(id: String, name: String, vararg children: CatalogNode) =
        CatalogNode(id, null, name, null, 0, 0, 0, 0, true, id, "", children.toList())

    private val product = Product("p1", "p1", "Green tea", "", 100.0, 100.0, 100.0, emptyList(), emptyList(), emptyList(),
        false, emptyMap(), "", emptyList(), null, null, null, 0, null)

    /**
     * Any method not listed returns null.
     */
    private val catalog = Proxy.newProxyInstance(CatalogDataSource::class.java.classLoader, arrayOf(CatalogDataSource::class.java)) { _, method, args ->
        when (method.name) {
            "observeCategories" -> Observable.just(listOf(node("drinks", "Drinks", node("tea", "Tea"), node("coffee", "Coffee"))))
            "observeFavorites" -> Observable.just(setOf("p1"))
            "searchProducts" -> found((args[0] as CatalogDataSource.ProductQuery.SearchQuery).query).subscribeOn(Schedulers.trampoline())
            // the server's total of the query's products
            "getProducts" -> found((args[0] as CatalogDataSource.ProductQuery.SearchQuery).query).map { Page(it, it.size) }
            else -> null
        }
    } as CatalogDataSource

    private val view = object : SearchMvpView {
        override fun openProduct(product: Product) { calls += "open ${product.id}" }
        override fun openCategory(category: CatalogNode) = Unit
        // shown keeps the last goods passed in, for the assertions on their content.
        override fun showGoods(goods: ProductCatalogView) { shown = goods; calls += "goods" }
        override fun showEmpty() { calls += "empty" }
        override fun showError(throwable: Throwable) { calls += "error ${throwable.message}" }
        override fun showInitial() { calls += "initial" }
        override fun showLoading() { calls += "loading" }
        override fun showContent() { calls += "content" }
        override fun setLoggedIn(isLoggedIn: Boolean) = Unit
        override fun showFavoriteProducts(productIds: Set<String>) { calls += "favorites $productIds" }
        override fun updateFavoriteProduct(productId: String, isFavorite: Boolean) = Unit
    }

    private val presenter = SearchMvpPresenter(SearchUseCase(catalog), catalog, RxSchedulers()).also { it.view = view }

    @Before
    fun runBackgroundWorkInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private fun search(query: String) {
        presenter.onSearchSubmit(query)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aQueryShowsTheProductsFoundAndTheCategoriesNamedByIt() {
        // Only the exact "tea" finds the product, yet "  tea " is searched below and finds it, so
        // the query is trimmed first.
        found = { query -> Single.just(if (query == "tea") listOf(product) else emptyList()) }
        // start gives the initial state and the favorites {p1}.
        presenter.start()
        ShadowLooper.idleMainLooper()

        search("  tea ")

        // Loading, then goods, then content.
        assertEquals(listOf("initial", "favorites [p1]", "loading", "goods", "content"), calls)
        // The nested Tea node is found among Drinks' children.
        assertEquals(listOf("tea"), shown!!.categories.map { it.id })
        assertEquals(listOf(product), shown!!.products)
        // Total from the Page: one product.
        assertEquals(1, shown!!.totalCount)
    }

    @Test
    fun nothingFoundBlankQueriesAndFailuresHaveTheirOwnStates() {
        // presenter.start is not called here, so calls begins with this search. "xyz" finds
        // nothing and gives empty.
        search("xyz")
        // A blank query goes back to initial, with no loading.
        search(" ")
        found = { Single.error(IllegalStateException("offline")) }
        search("tea")
        // Retry repeats the last query, "tea", which fails again.
        presenter.onRetry()
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf("loading", "empty", "initial", "loading", "error offline", "loading", "error offline"),
            calls
        )
    }
}
