/*
 * Drives the favorite-lists screen by loading lists page by page through a PageReceiver and
 * pushing the resulting PagedList and load states to the view. start subscribes to list-change and
 * authorization streams and triggers the first load. While setRefreshing(true) is in effect, any
 * event only marks a pending reload, which showContent performs later. Every reload cancels the
 * current paging before starting a new one.
 */
package ru.dalvoza.favorites.list

import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import usecase.GetFavoriteLists
import usecase.ObserveFavoriteListChanges
import io.reactivex.internal.observers.LambdaObserver
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.model.ProductListView
import ru.dalvoza.presentation.model.toProductListViews

class FavoriteListsPresenter(
    private val rxSchedulers: RxSchedulers,
    private val subscribeToFavoriteListChanges: ObserveFavoriteListChanges,
    private val subscribeToAuthorization: AuthDataProxyUseCase,
    private val getFavoriteLists: GetFavoriteLists,
) : BasePresenter2<FavoriteListsPresenterView>(), FavoriteListView {

    private val pageReceiver = PageReceiver(
        disposables,
        rxSchedulers,
        20,
    )
    /**
     * Set only by setRefreshing and read by both stream observers to choose between reloading now
     * and deferring.
     */
    private var isVisible = false

    /**
     * Set by an event that arrives while isVisible is true, and cleared by showContent.
     */
    private var hasPendingReload = false

    override fun openList(item: ProductListView) {
        view.showDetails(item)
    }

    private fun getFavoriteProducts(showLoading: Boolean) {
        // Stops the previous paging so its results cannot reach the view after the new one starts.
        pageReceiver.cancelLoading()
        pageReceiver.startPaging(
            pageLoader = { page ->
                getFavoriteLists.execute(GetFavoriteLists.Params(page))
            },
            itemsTransformer = { _, items -> Single.just<List<Any?>>(items.toProductListViews()) },
            pagedListReceiveInvoker = { @Suppress("UNCHECKED_CAST") view.submitList(it as PagedList<Any>) },
            loadingStateInvoker = view::showLoadingState,
            emptyStateInvoker = {
                view.hideLoading()
                view.showLoading()
            },
            errorStateInvoker = view::showError,
            notFoundStateInvoker = { view.hideRefresh() },
            initialLoadStateInvoker = {
                view.hideRefresh()
                view.showLoading()
            },
            beforeInitialLoadInvoker = {
                if (showLoading) {
                    view.hideProgress()
                }
            },
        )
    }

    override fun showActions(item: ProductListView) {
        // Lists without a badge return here, so no message is shown.
        view.showMessage(item.badge ?: return)
    }

    override fun showEmptyState() {
        getFavoriteProducts(true)
    }

    override fun hideEmptyState() {
        getFavoriteProducts(false)
    }

    override fun showProgress() {
        pageReceiver.retryItemsLoading()
    }

    override fun setRefreshing(refreshing: Boolean) {
        isVisible = refreshing
    }

    override fun showContent() {
        // The flag is cleared even when it was already false, so one showContent after many events
        // reloads only once.
        if (hasPendingReload) getFavoriteProducts(true)
        hasPendingReload = false
    }

    override fun start() {
        val changesObserver = LambdaObserver<Any>(
            {
                if (isVisible) {
                    hasPendingReload = true
                } else {
                    getFavoriteProducts(true)
                }
            }, {
                // Errors are ignored
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        // Work is subscribed on the io scheduler but observed on ui, so the flags and view calls
        // in the observer run on the ui thread.
        subscribeToFavoriteListChanges.execute(SharedInstanceHolder)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(changesObserver)
        // Adding the observer to disposables ties the subscription's lifetime to the presenter's
        // disposables.
        disposables.addDisposable(changesObserver)

        val authorizationObserver = LambdaObserver<Any>(
            {
                if (isVisible) {
                    hasPendingReload = true
                } else {
                    // An auth change outside the refreshing state reloads at once, like list
                    // changes do.
                    getFavoriteProducts(true)
                }
            }, {
                // Errors are ignored
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        subscribeToAuthorization.execute(SharedInstanceHolder)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe(authorizationObserver)
        disposables.addDisposable(authorizationObserver)

        // Loads the first page right away, without waiting for any stream event.
        getFavoriteProducts(true)
    }
}
