/*
 * Drives SearchMvpView. start shows the initial state and feeds in favourite ids, and every query
 * cancels the running search before starting a new one. A search zips three Singles into one
 * ProductCatalogView: the use case's products, the category tree filtered by name, and the
 * server's product count. The view therefore updates only when all three succeed, and any single
 * failure shows the error. lastQuery keeps the trimmed text for onRetry.
 */
package ru.dalvoza.presentation.catalog.search

import catalog.SearchUseCase
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.sort.ProductsSort
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.ProductCatalogView

/**
 * The search screen's presenter: each query (typed or submitted) searches the products and the
 * catalog categories whose names hold it; a blank query goes back to the initial state.
 */
class SearchMvpPresenter(
    private val searchUseCase: SearchUseCase,
    private val catalogDataSource: CatalogDataSource,
    private val schedulers: RxSchedulers
) : BasePresenter2<SearchMvpView>() {

    /**
     * The search in flight; disposing it means only the newest query reaches the view.
     */
    private var searchDisposable: Disposable? = null
    private var lastQuery: String? = null

    override fun start() {
        view.showInitial()
        disposables.add(
            catalogDataSource.observeFavorites()
                .observeOn(schedulers.ui())
                .subscribe({ view.showFavoriteProducts(it) }, {})
        )
    }

    /**
     * Typing and submitting share one path, so every keystroke restarts the search.
     */
    fun onQueryChanged(query: String) = onSearchSubmit(query)

    fun onSearchSubmit(query: String) {
        searchDisposable?.dispose()
        // Trimming makes whitespace-only input count as blank; "  shoe " is searched as "shoe".
        val text = query.trim()
        if (text.isEmpty()) {
            lastQuery = null
            view.showInitial()
            return
        }
        lastQuery = text
        view.showLoading()
        // first(emptyList()) takes only the first emission of the categories, or an empty list if
        // the stream completes without one, so this Single always ends.
        val categories = catalogDataSource.observeCategories()
            .first(emptyList())
            .map { nodes -> matchingCategories(nodes, text) }
        // The server's total of the query's products (the found count; "see all" when it exceeds the first page).
        val total = catalogDataSource.getProducts(CatalogDataSource.ProductQuery.SearchQuery(text), 0, 1, emptySet(), ProductsSort.POPULAR)
            .map { it.count }
        // zip waits for all three Singles; subscribeOn(io) runs the work off the main thread and
        // observeOn(ui) brings the result back for the view.
        searchDisposable = Single.zip(searchUseCase.execute(SearchUseCase.Params(text)), categories, total) { products, nodes, count ->
            ProductCatalogView(nodes, products, count)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({ goods ->
                if (goods.products.isEmpty() && goods.categories.isEmpty()) {
                    // Empty only when both products and categories are empty; the count plays no
                    // part in this check.
                    view.showEmpty()
                } else {
                    view.showGoods(goods)
                    view.showContent()
                }
            }, { view.showError(it) })
            .also { disposables.add(it) }
    }

    fun onRetry() {
        // A null lastQuery, after a blank query or before any search, makes retry do nothing.
        lastQuery?.let { onSearchSubmit(it) }
    }

    fun onProductClick(product: Product) = view.openProduct(product)

    /**
     * Flattens the tree depth-first, each node before its children, then keeps names that contain
     * the query, ignoring case; distinctBy keeps the first node of each id. Example: Shoes with
     * the child Sport shoes and the query "SHOE" gives [Shoes, Sport shoes].
     */
    private fun matchingCategories(nodes: List<CatalogNode>, query: String): List<CatalogNode> =
        nodes.flatMap { listOf(it) + matchingCategories(it.children, query) }
            .filter { it.name.contains(query, ignoreCase = true) }
            .distinctBy { it.id }
}
