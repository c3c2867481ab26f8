/*
 * Loads the filter attributes for a product listing, then the number of products matching the
 * selected segments, and pushes both results to the view. The query targets a category, a
 * promotion or a search, checked in that order, using ids that the callback methods store. The
 * count request starts only after the filter list loads successfully. Both subscriptions are
 * collected in disposables.
 */
package ru.dalvoza.presentation.catalog.product.filter

import catalog.CatalogSourceUseCase
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.catalog.filters.GetProductsQuantity
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.model.AttributeView

class FiltersPresenter(
    private val rxSchedulers: RxSchedulers,
    private val getProductFilters: CatalogSourceUseCase,
    private val getProductsQuantity: GetProductsQuantity
) : BasePresenter2<FiltersView>(), FiltersPresenter2 {
    /**
     * Replaced as a whole by onSegmentsApplied. It is sent inside the category filter query and
     * passed separately to the count request.
     */
    private var selectedFilters: Set<String> = emptySet()

    /**
     * Reading any of these lateinit ids before assignment throws
     * UninitializedPropertyAccessException. Only the ids that the when reaches are read: a
     * non-blank categoryId means the other two are never touched.
     */
    private lateinit var categoryId: String
    private lateinit var promotionId: String
    private lateinit var searchQuery: String

    companion object {
        private const val EMPTY_QUERY_ERROR = "categoryId or promotionId or searchQuery required!"
    }

    override fun start() {
        getFilters()
    }

    override fun getFilters() {
        // Example: categoryId "12" with promotionId "7" yields a CategoryQuery and the promotion
        // is ignored. A blank or whitespace-only categoryId falls through to promotionId. All
        // three blank throws RuntimeException.
        val query = when {
            categoryId.isNotBlank() -> ProductQuery.CategoryQuery(categoryId, selectedFilters)
            promotionId.isNotBlank() -> ProductQuery.PromotionQuery(promotionId)
            searchQuery.isNotBlank() -> ProductQuery.SearchQuery(searchQuery)
            else -> throw RuntimeException(EMPTY_QUERY_ERROR)
        }
        val sourceArgs = CatalogSourceUseCase.SourceArgs(query)
        // Domain filters are mapped to AttributeView by id, name and values before switching to
        // the UI scheduler, so the view callbacks run there.
        val disposable =  getProductFilters.execute(sourceArgs)
            .map { filters -> filters.map { AttributeView(it.id, it.name, it.values) } }
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe { view.hideLoading() }
            .doOnSuccess {
                // The quantity request counts products of the category without its segment filter
                val countQuery = when {
                    categoryId.isNotBlank() -> ProductQuery.CategoryQuery(categoryId, emptySet())
                    promotionId.isNotBlank() -> ProductQuery.PromotionQuery(promotionId)
                    searchQuery.isNotBlank() -> ProductQuery.SearchQuery(searchQuery)
                    else -> throw RuntimeException(EMPTY_QUERY_ERROR)
                }
                // This inner subscription is added to disposables from inside the success
                // callback, so it is tracked only once the filter list has arrived.
                getProductsQuantity
                    .execute(GetProductsQuantity.Params(countQuery, selectedFilters))
                    .observeOn(rxSchedulers.ui())
                    .doOnSubscribe { view.showLoading() }
                    .doOnSuccess { view.hideLoading() }
                    .subscribe(view::showSelectedCount, view::showError)
                    .also { disposables.addDisposable(it) }
            }
            .subscribe(view::showFilters, view::showError)
        disposables.addDisposable(disposable)
    }

    override fun onBackPressed() = Unit

    override fun onFilterSelected(promotionId: String) {
        this.promotionId = promotionId
    }

    override fun onCategoryOpened(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    /**
     * Only stores the set; filters and the count are not reloaded until getFilters runs again.
     */
    override fun onSegmentsApplied(selectedSegments: Set<String>) {
        selectedFilters = selectedSegments
    }

    override fun onFilterRemoved(categoryId: String) {
        this.categoryId = categoryId
    }
}
