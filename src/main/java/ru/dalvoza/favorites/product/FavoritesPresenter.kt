/*
 * Presenter for a paged list of favorite products. Each loaded page's ids are checked against
 * favorites and the result is pushed to the view. For guests, a login prompt item is added after
 * the first page's products. start() subscribes to favorite-change and authorization streams, runs
 * the first load and reports a screen view. An authorization change reloads the list unless paused
 * is set; in that case pendingRefresh is set and refreshFavorites does the reload later. Every
 * subscription is added to the shared disposables.
 */
package ru.dalvoza.favorites.product

import app.analytics.events.ScreenView
import io.reactivex.Single
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.GetFavoriteProductsUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite as IsProductsInFavorites
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.presentation.analytics.TabScreenAnalyticsNotifier
import androidx.paging.PagedList
import ru.dalvoza.presentation.base.BasePresenter2 as BasePresenter
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver

class FavoritesPresenter(
    private val rxSchedulers: RxSchedulers,
    private val navigationNotificator: NavigationNotificator,
    private val getFavoriteProducts: GetFavoriteProductsUseCase,
    private val addFavoriteProduct: AddFavoriteProduct,
    private val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    private val subscribeToAuthorization: AuthDataProxyUseCase,
    private val isAuthorized: AuthTokenUseCase,
    private val subscribeToFavoriteChanges: FavoriteChangesUseCase,
    private val isProductsInFavorites: IsProductsInFavorites,
    private val analytics: EventTracker,
    private val tabScreenAnalyticsNotifier: TabScreenAnalyticsNotifier,
    private val isTabScreen: Boolean,
) : BasePresenter<FavoritesListView>(), FavoritesView {

    /**
     * The 20 passed here and the pageSize set in init are the same number, so changing one without
     * the other makes them differ.
     */
    private val pageReceiver = PageReceiver(disposables, rxSchedulers, 20)

    internal val pendingProductIds = LinkedHashSet<String>()

    /**
     * While set, authorization changes only mark the list for reloading in [refreshFavorites].
     */
    var paused = false
    /**
     * Set by the authorization stream while paused; read and cleared by refreshFavorites.
     */
    internal var pendingRefresh = false

    init {
        getFavoriteProducts.pageSize = 20
    }

    /**
     * Any paging already in progress is cancelled before a new session starts. withProgress only
     * decides whether the error view is hidden on the initial load.
     */
    private fun loadFavorites(withProgress: Boolean) {
        pageReceiver.cancelLoading()
        pageReceiver.startPaging(
            pageLoader = {
                getFavoriteProducts.execute(GetFavoriteProductsUseCase.Params(it))
                    .doOnSuccess(FavoritesPresenterUpdateOnScreenProductsClosure(it, this@FavoritesPresenter))
                    .flatMap { page ->
                        val pageProductIds = page.items.map { it.id }.toSet()
                        // The page's ids are collected into a set first, so ids a, b, a become one
                        // query for {a, b}. setFavoriteIds runs on the UI scheduler. The chain
                        // then moves back to io and emits the original page unchanged.
                        isProductsInFavorites.execute(IsProductsInFavorites.Params(pageProductIds))
                            .subscribeOn(rxSchedulers.io())
                            .observeOn(rxSchedulers.ui())
                            .doOnSuccess {
                                view.setFavoriteIds(it)
                            }
                            .observeOn(rxSchedulers.io())
                            .map { page }
                    }
            },
            itemsTransformer = { page: Int, items: List<Product> ->
                if (page > 1) {
                    // Only the first page can gain the prompt. A guest's first page of 3 products
                    // becomes 4 items, and pages 2 and up pass through as loaded.
                    Single.just<List<Any?>>(items)
                } else isAuthorized.createSingle().flatMap { isLoggedIn ->
                    // Unauthorized users get a login prompt after the first page of favorites
                    if (!isLoggedIn&&items.isNotEmpty()){
                        Single.just<List<Any?>>(items + listOf(AuthPromptAdapter.AuthPromptItem()))
                    }else{
                        // An empty first page stays empty even for a guest, so the empty state is
                        // shown instead of a lone prompt.
                        Single.just<List<Any?>>(items)
                    }
                }
            },
            pagedListReceiveInvoker = { view.showPagedList(it as PagedList<Any>) },
            loadingStateInvoker = view::showLoadingState,
            beforeInitialLoadInvoker = {
                isAuthorized.createSingle().subscribe(view::setSwipeEnabled) {}.also { disposables.add(it) }
                view.showProgress()
            },
            errorStateInvoker = view::showError,
            notFoundStateInvoker = { _ ->
                view.hideProgress()
            },
            emptyStateInvoker = {
                view.hideProgress()
                isAuthorized.createSingle().subscribe(view::showEmpty) {}.also { disposables.add(it) }
            },
            initialLoadStateInvoker = {
                if (withProgress) {
                    // Swipe refresh and hideEmptyState load with withProgress false, so an error
                    // view shown earlier stays visible on those paths.
                    view.hideError()
                }
            }
        )
    }

    override fun showEmptyState() {
        loadFavorites(true)
    }

    override fun hideEmptyState() {
        loadFavorites(false)
    }

    override fun onSwipeRefreshPulled() {
        loadFavorites(false)
    }

    override fun retryLoading() {
        pageReceiver.retryItemsLoading()
    }

    override fun setLoginVisible(value: Boolean) {
        // While the login view is visible, authorization changes are deferred instead of reloading
        // the list.
        paused = value
    }

    override fun onProductClick(product: Product) {
        // A product click removes that product from favorites. Both the result and any error are
        // ignored, and the list is not reloaded here.
        removeFavoriteProduct.execute(RemoveFavoriteProductUseCase.Params(product.id))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe {
                view.setRefreshing(true)
            }
            .doAfterTerminate {
                // doAfterTerminate runs after success or error, so the refreshing indicator is
                // cleared either way.
                view.setRefreshing(false)
            }
            .subscribe({

            }, {})
            .also { disposables.add(it) }
    }

    override fun onLoginClick() {
        navigationNotificator.switchTabDefault("CATALOG_GROUPS")
    }

    override fun onFavoriteClick(product: Product) {
        // Same flow as onProductClick, but it adds the product to favorites.
        addFavoriteProduct.execute(AddFavoriteProduct.Params(product.id))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe {
                view.setRefreshing(true)
            }
            .doAfterTerminate {
                view.setRefreshing(false)
            }
            .subscribe({

            }, {})
            .also { disposables.add(it) }
    }

    /**
     * Reloads only if an authorization change arrived while paused; the flag is cleared in both
     * cases.
     */
    override fun refreshFavorites() {
        if (pendingRefresh){
            loadFavorites(true)
        }
        pendingRefresh = false
    }

    override fun start() {
        // Each favorite change goes to the closure on the UI scheduler; errors are swallowed.
        subscribeToFavoriteChanges.execute(SharedInstanceHolder)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(FavoritesPresenterSubscribeToChangeFavoritesClosure(this), {})
            .also { disposables.add(it) }

        subscribeToAuthorization.execute(SharedInstanceHolder)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({
                if (paused){
                    pendingRefresh = true
                }else{
                    loadFavorites(true)
                }
            }, {}).also { disposables.add(it) }

        // The first load starts only after both streams are subscribed.
        loadFavorites(withProgress = true)

        // Tab screens report the view through the tab notifier under "FAVORITES"; other screens
        // track the event directly with a null second argument.
        if (isTabScreen) {
            tabScreenAnalyticsNotifier.notifyAnalyticsAboutTab("FAVORITES") {
                ScreenView.Factory.fromScreen(AnalyticsScreen.FAVORITE_LIST, it)
            }.subscribe().also { disposables.add(it) }
        } else {
            val event = ScreenView.Factory.fromScreen(AnalyticsScreen.FAVORITE_LIST, null)
            analytics.track(event)
        }
    }
}
