/*
 * Reads catalog data through Network-prepared requests on the io scheduler and keeps favourite
 * state in two places, device preferences and the account's FavoritesCache, whose union answers
 * every favourite query. Product listings all go through productsPage, which turns an offset into
 * a page number and picks the API arguments by query type. Favourite changes are announced twice:
 * a bare tick on stateRelay, which makes observeFavorites recompute, and a FavoriteChange per id
 * on favoriteChangeRelay. Recently viewed products are held in a BehaviorSubject that new
 * observers get replayed.
 */
package ru.dalvoza.data.catalog

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.common.Page
import ru.dalvoza.data.network.Network
import ru.dalvoza.domain.catalog.CatalogGroups
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.CatalogDataSource
import ru.dalvoza.domain.catalog.CatalogDataSource.ProductQuery
import ru.dalvoza.domain.catalog.CatalogNode
import ru.dalvoza.domain.catalog.FavoriteChange
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.sort.ProductsSort
import sorting.SortKeys

/**
 * The catalog's data source over [CatalogApi]: products, categories, recently viewed products and
 * favourites. Favourite ids kept on the device live in preferences ([favoriteProductIds]), those of
 * the account in the shared [favoritesCache].
 */
class CatalogRepository(
    private val dispatchers: CoroutineDispatchers,
    private val schedulers: RxSchedulers,
    private val network: Network,
    val api: CatalogApi,
    val sharedPreferences: SharedPreferences,
    private val isCustomerAuthorized: AuthTokenUseCase,
    val favoritesCache: FavoritesCache,
) : CatalogDataSource {

    /**
     * One event per id whose favourite state changed, sent by announce and clearCache.
     */
    val favoriteChangeRelay: PublishSubject<FavoriteChange> = PublishSubject.create()
    /**
     * Carries no data; each tick makes observeFavorites reread both id sources.
     */
    val stateRelay: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Starts with an empty list, so observers get a value before any load.
     */
    private val recentProducts: BehaviorSubject<List<Product>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Read from preferences on every access; an absent key gives an empty set.
     */
    val favoriteProductIds: Set<String>
        get() = sharedPreferences.getStringSet(FAVORITE_IDS_KEY, null).orEmpty()

    /**
     * Ids present in both places appear once in the union.
     */
    private fun allFavoriteIds(): Set<String> = favoriteProductIds + favoritesCache.favoriteProductIds

    override fun getCatalogGroups(): Single<List<CatalogGroups>> =
        network.prepareRequest(api.getNavigationGroups())
            .map(CatalogRepositoryGetCatalogGroupsClosure)
            .subscribeOn(schedulers.io())

    /**
     * Searches with an empty query to get the category tree, and emits it once.
     */
    override fun observeCategories(): Observable<List<CatalogNode>> =
        network.prepareRequest(api.searchCatalog(""))
            .map { response -> response.categories.map { it.toDomain() } }
            .subscribeOn(schedulers.io())
            .toObservable()

    /** A page of a guest's favourites: the products of [limit] ids kept on the device, from [offset]. */
    override fun getPromotions(limit: Int, offset: Int): SingleSubscribeOn<List<Product>> =
        Single.fromCallable(FavoriteIdsPageCall(this, offset, offset + limit))
            .flatMap { page -> getSelectedProducts(page.items.toSet()) }
            .onIo()

    /**
     * First page of PAGE_SIZE by popularity; viewed matters only for the all-products query.
     */
    override fun searchProducts(query: ProductQuery): SingleSubscribeOn<List<Product>> =
        loadProducts(query, PAGE_SIZE, 0, emptySet(), ProductsSort.POPULAR)

    override fun getProductFilters(query: ProductQuery): Single<List<catalog.FilterAttribute>> {
        // Only a category query passes segments to the filter request; the others send none.
        val request = when (query) {
            is ProductQuery.CategoryQuery -> api.getProductFilters(category = query.categoryId, segment = query.segments)
            is ProductQuery.PromotionQuery -> api.getProductFilters(promotion = query.promotionId, segment = null)
            is ProductQuery.SearchQuery -> api.getProductFilters(search = query.query, segment = null)
            ProductQuery.AllProductsQuery -> api.getProductFilters(segment = null)
        }
        return network.prepareRequest(request).map(CatalogRepositoryGetProductFiltersClosure).onIo()
    }

    override fun getSelectedProducts(productIds: Set<String>): SingleSubscribeOn<List<Product>> {
        // No ids means no request, just an empty list; otherwise the ids are comma-joined, so
        // {"a", "b"} is sent as "a,b".
        val products = if (productIds.isEmpty()) {
            Single.just(emptyList())
        } else {
            network.prepareRequest(api.getProductsById(productIds.joinToString(",")))
                .map(CatalogRepositoryGetProductsByIdGetProductsClosure2)
                .map { it.items }
        }
        return products.onIo()
    }

    /**
     * viewed false makes the all-products query list every product in the given order rather than
     * the viewed ones.
     */
    override fun getProductsPage(limit: Int, offset: Int): SingleSubscribeOn<List<Product>> =
        products(ProductQuery.AllProductsQuery, limit, offset, emptySet(), ProductsSort.POPULAR, viewed = false).onIo()

    override fun getProductsByCategory(categoryId: String, limit: Int, offset: Int): SingleSubscribeOn<List<Product>> =
        loadProducts(ProductQuery.CategoryQuery(categoryId, emptySet()), limit, offset, emptySet(), ProductsSort.POPULAR)

    override fun loadProducts(
        query: ProductQuery,
        limit: Int,
        offset: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): SingleSubscribeOn<List<Product>> = products(query, limit, offset, segments, sort, viewed = true).onIo()

    /**
     * Takes offset before limit, unlike productsPage, and passes them in its order.
     */
    override fun getProducts(
        source: ProductQuery,
        offset: Int,
        limit: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): Single<Page<Product>> = productsPage(source, limit, offset, segments, sort, viewed = true).onIo()

    /**
     * One page of [limit] products from [offset] (a multiple of the page size); the query's own
     * segments narrow a category; viewed products are the all-products query when [viewed].
     */
    private fun products(
        query: ProductQuery,
        limit: Int,
        offset: Int,
        segments: Set<String>,
        sort: ProductsSort,
        viewed: Boolean,
    ): Single<List<Product>> = productsPage(query, limit, offset, segments, sort, viewed).map { it.items }

    private fun productsPage(
        query: ProductQuery,
        limit: Int,
        offset: Int,
        segments: Set<String>,
        sort: ProductsSort,
        viewed: Boolean,
    ): Single<Page<Product>> {
        // Page numbers start at 1: offset 40 with limit 20 is page 3, an offset off the grid such
        // as 30 rounds down to page 2, and a limit of 0 is treated as 1 so the division cannot
        // fail.
        val page = offset / limit.coerceAtLeast(1) + 1
        val sortValue = SortKeys.toApiValue(sort)
        // A category query sends the caller's segments together with its own.
        val request = when (query) {
            is ProductQuery.CategoryQuery ->
                api.loadProducts(segments + query.segments, page, limit, sortValue, category = query.categoryId)
            is ProductQuery.SearchQuery -> api.loadProducts(segments, page, limit, sortValue, search = query.query)
            is ProductQuery.PromotionQuery ->
                api.loadProducts(segments, page, limit, sortValue, promotion = query.promotionId)
            ProductQuery.AllProductsQuery -> if (viewed) {
                // Viewed products ignore the requested sort and always ask for the last-viewed
                // order with isViewed set.
                api.loadProducts(segments, page, limit, SortKeys.toApiValue(ProductsSort.LAST_VIEWED), isViewed = true)
            } else {
                api.loadProducts(segments, page, limit, sortValue)
            }
        }
        return network.prepareRequest(request).map(CatalogRepositoryGetProductsClosure3)
    }

    override suspend fun loadProductsPage(
        query: ProductQuery,
        page: Int,
        segments: Set<String>,
        sort: ProductsSort
    ): Any? = safeApiCall(dispatchers) {
        // Pages here are always PAGE_SIZE long.
        CatalogRepositoryGetProductPagingClosure2(sort, query, this@CatalogRepository, segments, page, PAGE_SIZE).invoke()
    }

    /**
     * The favourite ids after each change. The cache announces every update, changed or not (a
     * profile load refills it), so only a set that differs from the last is handed on: the home
     * screen, which checks its favourites (and so reloads the profile) on each value, would loop.
     */
    override fun observeFavorites(): Observable<Set<String>> =
        favoritesCache.changesObservable.mergeWith(stateRelay).startWith(Unit).map { allFavoriteIds() }.distinctUntilChanged()

    /**
     * Read at subscription, as the union of device and account ids.
     */
    override fun getFavoriteProductIds(): Single<Set<String>> = Single.fromCallable { allFavoriteIds() }

    /**
     * True when the account cache holds at least one favourite id; ids kept on the device are not
     * counted.
     */
    override fun getProductsCount(): Single<Boolean> = Single.fromCallable { favoritesCache.favoriteProductIds.isNotEmpty() }

    /**
     * Keeps only the given ids that are favourites, in their input order through the
     * LinkedHashSet.
     */
    override fun getProductsByIds(productIds: Set<String>, isAuthorized: Boolean): Single<Set<String>> =
        Single.fromCallable { productIds.filterTo(LinkedHashSet()) { it in allFavoriteIds() } }

    override fun isFavorite(productId: String): SingleSubscribeOn<Boolean> =
        Single.fromCallable { productId in allFavoriteIds() }.onIo()

    /**
     * For a signed-in customer: the ids kept on the device are starred on the server, then the
     * account's ids are read into the cache. Without a customer nothing is sent.
     */
    override fun syncFavorites(): Completable =
        isCustomerAuthorized.createSingle().flatMapCompletable { authorized ->
            if (!authorized) return@flatMapCompletable Completable.complete()
            // A snapshot of the device ids; an empty snapshot skips the star request, and the ids
            // stay in preferences afterwards.
            val local = favoriteProductIds.toList()
            val star = if (local.isEmpty()) Completable.complete() else network.prepareRequest(api.starProducts(local)).ignoreElement()
            // The account's favourites are read only after starring completes, and their ids go to
            // updateFavoriteIds.
            star.andThen(favoritesPage())
                .doOnSuccess { page -> favoritesCache.updateFavoriteIds(page.items.map { it.id }.toSet()) }
                .ignoreElement()
        }.subscribeOn(schedulers.io())

    /** The first [maxCount] products of the product set (the segment) [productSet], as a home slider shows them. */
    override suspend fun fetchProductsPage(maxCount: Int, productSet: String): Result2<ImmutableList<Product>> =
        safeApiCall(dispatchers) {
            // Page 1 with maxCount items, filtered by the single segment.
            api.loadProductsWithCount(setOf(productSet), 1, maxCount)
                .results.map(CatalogProduct::toProduct).toImmutableList()
        }

    /** The category [productId] names, with its children. */
    override suspend fun fetchProductDetails(productId: String): Result2<CatalogNode> =
        safeApiCall(dispatchers) { api.getCategory(productId).toNode() }

    /**
     * Counts and sort order are fixed at 0, every node is visible, a missing slug becomes an empty
     * string and children are converted recursively.
     */
    private fun CategoryResponse.toNode(): CatalogNode = CatalogNode(
        id = id, parentId = parentId, name = name, image = image?.toDomain(), sortOrder = 0,
        productsCount = 0, minProductCount = 0, maxProductCount = 0, isVisible = true, slug = slug.orEmpty(),
        shareText = "", children = children.map { it.toNode() }
    )

    /**
     * Only the first PAGE_SIZE recommendations are fetched.
     */
    override fun getRelatedProducts(productId: String): SingleSubscribeOn<List<Product>> =
        network.prepareRequest(api.getRecommendedProducts(productId, 1, PAGE_SIZE))
            .map(CatalogRepositoryGetRecommendedProductsClosure)
            .map { it.items }
            .onIo()

    override fun getFavoriteProducts(): SingleSubscribeOn<List<Product>> = favoritesPage().map { it.items }.onIo()

    /** The account's favourite products, as one page. */
    private fun favoritesPage() =
        network.prepareRequest(api.getFavoriteProducts(1, FAVORITES_PAGE_SIZE)).map(CatalogRepositoryGetFavoriteProductsClosure)

    /**
     * The all-products query with viewed set always sends the last-viewed order; each result is
     * also pushed to recentProducts.
     */
    override fun getRecentProducts(): SingleSubscribeOn<List<Product>> =
        products(ProductQuery.AllProductsQuery, PAGE_SIZE, 0, emptySet(), ProductsSort.LAST_VIEWED, viewed = true)
            .doOnSuccess(recentProducts::onNext)
            .onIo()

    /** Forgets the account's favourites (each is announced as removed) and the viewed products. */
    override fun clearCache(): CompletableSubscribeOn = Completable.fromAction {
        // Ids are copied before the cache is cleared so each one can still be announced; device
        // favourites are untouched.
        val ids = favoritesCache.favoriteProductIds.toSet()
        favoritesCache.favoriteProductIds.clear()
        ids.forEach { favoriteChangeRelay.onNext(FavoriteChange(it, false)) }
        // The tick after the per-id events lets observeFavorites recompute from the emptied cache.
        stateRelay.onNext(Unit)
        recentProducts.onNext(emptyList())
    }.onIo()

    override fun getProduct(productId: String): SingleSubscribeOn<Product> =
        network.prepareRequest(api.getProduct(productId)).map(CatalogRepositoryGetProductClosure).onIo()

    /**
     * Stars the products: with [add] (a guest's, as AddFavoriteProduct calls it) on the device, and
     * announces them as [setFavorite] does; else on the server, then into the account's cache
     * (FavoriteIdsUpdate), whose update is announced.
     */
    override fun updateFavorites(add: Boolean, vararg productIds: String): CompletableSubscribeOn {
        val ids = productIds.toList()
        // An empty id list also skips the server request.
        val star = if (add || ids.isEmpty()) Completable.complete() else network.prepareRequest(api.starProducts(ids)).ignoreElement()
        return star.andThen(Completable.fromAction(FavoriteIdsUpdate(add, this, arrayOf(*productIds))))
            .doOnComplete { if (add) announce(ids, true) }.onIo()
    }

    /**
     * Unstars the products: with [onDevice] (a guest's, as RemoveFavoriteProductUseCase calls it) on
     * the device; else on the server, then out of the account's cache. Each change is announced on
     * [favoriteChangeRelay].
     */
    override fun setFavorite(onDevice: Boolean, vararg productIds: String): CompletableSubscribeOn {
        val ids = productIds.toList()
        val unstar = if (onDevice) {
            // Writes a new set rather than changing the one preferences returned.
            Completable.fromAction { sharedPreferences.edit().putStringSet(FAVORITE_IDS_KEY, favoriteProductIds - ids.toSet()).apply() }
        } else {
            // The account cache is changed only after the server request has completed.
            network.prepareRequest(api.unstarProducts(ids))
                .onErrorResumeNext(CatalogRepositoryRemoveFavoriteProductRequestRequestClosure)
                .ignoreElement()
                .andThen(Completable.fromAction { favoritesCache.favoriteProductIds.removeAll(ids.toSet()) })
        }
        // Both paths announce only on completion, so a failed removal announces nothing.
        return unstar.doOnComplete { announce(ids, false) }.onIo()
    }

    /** Tells the favourites' observers that the products went in or out of the favourites. */
    private fun announce(ids: List<String>, inFavorite: Boolean) {
        // The tick goes out before the per-id changes, so observeFavorites recomputes before
        // per-item observers hear.
        stateRelay.onNext(Unit)
        ids.forEach { favoriteChangeRelay.onNext(FavoriteChange(it, inFavorite)) }
    }

    /**
     * Same request as getSelectedProducts, so an empty set makes no request.
     */
    override fun getProducts(productIds: Set<String>, forceRefresh: Boolean): SingleSubscribeOn<List<Product>> =
        getSelectedProducts(productIds)

    override fun observeRecentProducts(): Observable<List<Product>> = recentProducts.hide()

    /**
     * Pushes an empty list, which recentProducts also replays to later observers.
     */
    override fun clearRecentProducts(): CompletableSubscribeOn =
        Completable.fromAction { recentProducts.onNext(emptyList()) }.onIo()

    /**
     * Moves subscription to the io scheduler and returns it typed as SingleSubscribeOn for the
     * interface's return types.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Single<T>.onIo(): SingleSubscribeOn<T> = subscribeOn(schedulers.io()) as SingleSubscribeOn<T>

    private fun Completable.onIo(): CompletableSubscribeOn = subscribeOn(schedulers.io()) as CompletableSubscribeOn

    private companion object {
        /** The preference key that FavoriteIdsUpdate writes. */
        const val FAVORITE_IDS_KEY = "ru.dalvoza.FAVORITE_PRODUCT_IDS"
        const val PAGE_SIZE = 20
        /**
         * Favourites are read as one page of up to this many; any beyond it are not fetched.
         */
        const val FAVORITES_PAGE_SIZE = 1000
    }
}
