package ru.dalvoza.domain.catalog

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.collections.immutable.ImmutableList as BannerCollection
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.catalog.sort.ProductsSort

interface CatalogDataSource {

    /**
     * Selects which product set a load applies to; a when over it must cover all four kinds.
     */
    sealed class ProductQuery {
        object AllProductsQuery : ProductQuery()
        /**
         * Segments here narrow the category; loadProducts also takes its own segments argument.
         */
        class CategoryQuery(val categoryId: String, val segments: Set<String>) : ProductQuery()
        class SearchQuery(val query: String) : ProductQuery()
        class PromotionQuery(val promotionId: String) : ProductQuery()
    }

    fun observeCategories(): Observable<List<CatalogNode>>

    /** The catalog groups (sections with their categories) of the catalog tab. */
    fun getCatalogGroups(): Single<List<CatalogGroups>>
    fun getPromotions(limit: Int, offset: Int): SingleSubscribeOn<List<Product>>
    fun searchProducts(query: ProductQuery): SingleSubscribeOn<List<Product>>

    /** The filter attributes (with their values) that narrow the products of [query]. */
    fun getProductFilters(query: ProductQuery): Single<List<catalog.FilterAttribute>>
    fun getSelectedProducts(productIds: Set<String>): SingleSubscribeOn<List<Product>>

    fun getProductsPage(limit: Int, offset: Int): SingleSubscribeOn<List<Product>>

    /**
     * One page of the query's products with the server's total count (what a filter's "show N"
     * button reads).
     */
    fun getProducts(
        source: ProductQuery,
        offset: Int,
        limit: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): Single<Page<Product>>
    fun getProductsByCategory(categoryId: String, limit: Int, offset: Int): SingleSubscribeOn<List<Product>>

    /**
     * Offset-based paging: limit is the page size, offset the number of items to skip, for example
     * limit 20 and offset 40 gives the third page.
     */
    fun loadProducts(
        query: ProductQuery,
        limit: Int,
        offset: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): SingleSubscribeOn<List<Product>>

    /**
     * Page-number variant of loadProducts; it returns Any? (a Result2 of the page's products), so
     * callers must cast the result.
     */
    suspend fun loadProductsPage(
        query: ProductQuery,
        page: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): Any?

    fun observeFavorites(): Observable<Set<String>>

    // Только идентификаторы избранных товаров
    fun getFavoriteProductIds(): Single<Set<String>>

    /**
     * Answers for a single id; use getFavoriteProductIds when several are needed.
     */
    fun isFavorite(productId: String): SingleSubscribeOn<Boolean>
    fun syncFavorites(): Completable

    /**
     * True when the signed-in customer's favourites were already read into the cache (no sync is
     * needed).
     */
    fun getProductsCount(): Single<Boolean>

    /**
     * The ids among productIds that are favourites (the account's when isAuthorized, else the
     * device's).
     */
    fun getProductsByIds(productIds: Set<String>, isAuthorized: Boolean): Single<Set<String>>
    // Продукты
    suspend fun fetchProductsPage(maxCount: Int, productSet: String): Result2<BannerCollection<Product>>
    suspend fun fetchProductDetails(productId: String): Result2<CatalogNode>

    fun getRelatedProducts(productId: String): SingleSubscribeOn<List<Product>>

    fun getFavoriteProducts(): SingleSubscribeOn<List<Product>>
    fun getRecentProducts(): SingleSubscribeOn<List<Product>>

    // Сброс каталога
    fun clearCache(): CompletableSubscribeOn

    fun getProduct(productId: String): SingleSubscribeOn<Product>
    /**
     * Vararg ids let one call change several products; with no ids nothing is named.
     */
    fun updateFavorites(add: Boolean, vararg productIds: String): CompletableSubscribeOn
    /**
     * Unstars the products: with true those kept on the device (a guest's), with false the account's.
     */
    fun setFavorite(onDevice: Boolean, vararg productIds: String): CompletableSubscribeOn
    /**
     * forceRefresh asks for fresh data rather than cached copies.
     */
    fun getProducts(productIds: Set<String>, forceRefresh: Boolean): SingleSubscribeOn<List<Product>>
    fun observeRecentProducts(): Observable<List<Product>>

    // Методы для недавних продуктов
    fun clearRecentProducts(): CompletableSubscribeOn
}
