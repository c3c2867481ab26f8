package ru.dalvoza.favorites.list

import app.catalog.EmptyCatalogUseCase
import app.catalog.FetchParamsUseCase
import io.reactivex.internal.observers.LambdaObserver
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.presentation.model.toProductListViews
import yh.v_2

class FavoriteListsPresenter(
    private val rxSchedulers: RxSchedulers,
    private val subscribeToFavoriteListChanges: EmptyCatalogUseCase,
    private val subscribeToAuthorization: AuthDataProxyUseCase,
    private val getFavoriteLists: FetchParamsUseCase,
) : BasePresenter2<FavoriteListsPresenterView>(), FavoriteListView {

    private val pageReceiver = PageReceiver<Product, ProductListView>(
        compositeDisposable = disposables,
        schedulers = rxSchedulers,
        pageSize = 20,
    )
    /**
     * Set from setRefreshing; while true, change and auth events only mark a reload as pending
     * instead of reloading right away.
     */
    private var isVisible = false

    /**
     * Collects reloads requested while isVisible was true; showContent runs at most one of them,
     * however many events arrived.
     */
    private var hasPendingReload = false

    override fun openList(item: ProductListView) {
        viewState.showDetails(item)
    }

    /**
     * Cancels any load in flight before paging restarts, so results from an older request cannot
     * land after the new one; showLoading only decides whether hideProgress is forwarded.
     */
    private fun getFavoriteProducts(showLoading: Boolean) {
        pageReceiver.cancelLoading()
        pageReceiver.startPaging(
            loadPage = { offset ->
                getFavoriteLists.fetchWithParams(FetchParamsUseCase.FetchParams(offset = offset))
            },
            transform = { _, items -> v_2.i(items.toProductListViews()) },
            submitList = viewState::showLists,
            notifyItemRangeInserted = viewState::showListsLoadingState,
            notifyItemRangeChanged = {
                viewState.hideLoading()
                viewState.showLoading()
            },
            showError = viewState::showError,
            showRefreshing = { viewState.hideRefresh() },
            hideLoadMore = {
                viewState.hideRefresh()
                viewState.showLoading()
            },
            hideProgress = {
                if (showLoading) {
                    viewState.hideProgress()
                }
            },
        )
    }

    override fun showActions(item: ProductListView) {
        // Lists with no badge produce no message; the same null check hides the share button in
        // the adapter.
        viewState.showMessage(item.badge ?: return)
    }

    override fun showEmptyState() {
        getFavoriteProducts(true)
    }

    override fun hideEmptyState() {
        getFavoriteProducts(false)
    }

    override fun showProgress() {
        pageReceiver.retryInvoker.invoke()
    }

    override fun setRefreshing(refreshing: Boolean) {
        isVisible = refreshing
    }

    override fun showContent() {
        // Several events in a row still give a single reload, and the flag is cleared either way,
        // so a second call does nothing.
        if (hasPendingReload) getFavoriteProducts(true)
        hasPendingReload = false
    }

    override fun start() {
        // Both subscriptions ignore errors, so after one fails no further events from that source
        // arrive and no reload follows it.
        val changesObserver = LambdaObserver<Any>(
            {
                if (isVisible) {
                    hasPendingReload = true
                }
            }, {
                // Errors are ignored
            }
        )
        subscribeToFavoriteListChanges.execute(SharedInstanceHolder)
            .t(rxSchedulers.io())
            .p(rxSchedulers.mainThread())
            .g(changesObserver)
        // Registered with the shared disposables so the subscription is dropped together with the
        // paging loads.
        addDisposable(disposables, changesObserver)

        val authorizationObserver = LambdaObserver<Any>(
            {
                if (isVisible) {
                    hasPendingReload = true
                } else {
                    // An auth change outside the refreshing state reloads at once, unlike list
                    // changes, which are only ever deferred.
                    getFavoriteProducts(true)
                }
            }, {
                // Errors are ignored
            }
        )
        subscribeToAuthorization.execute(SharedInstanceHolder)
            .t(rxSchedulers.io())
            .p(rxSchedulers.mainThread())
            .g(authorizationObserver)
        addDisposable(disposables, authorizationObserver)

        // First page is fetched right away on start, not only after an event arrives.
        getFavoriteProducts(true)
    }
}
