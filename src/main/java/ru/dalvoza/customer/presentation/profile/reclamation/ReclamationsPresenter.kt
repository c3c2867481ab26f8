/*
 * Loads the user's reclamations page by page into a paged list for the view, and reloads it on
 * start, on refresh and whenever the status stream emits. Each load goes through the page
 * receiver, which calls back into the view for loading, empty, error and list states. The visible
 * and silent reloads differ only in whether the full loading indicator is shown before the first
 * page.
 */
package ru.dalvoza.customer.presentation.profile.reclamation

import io.reactivex.Observable
import io.reactivex.Single
import app.reclamation2.ReclamationDetails2
import app.reclamation2.toDetails
import androidx.paging.PagedList
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.reclamation.Reclamation
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.customer.presentation.profile.order.OrdersAdapter
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.presentation.base.BasePresenter2
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import app.order2.OrderListUseCase
import app.order2.OrderStatusUseCase

class ReclamationsPresenter(
        private val rxSchedulers: RxSchedulers,
        private val getReclamations: OrderListUseCase,
        private val subscribeToReclamationChanging: OrderStatusUseCase
) : BasePresenter2<ReclamationsView>(), ReclamationsPresenterApi {

    /**
     * The receiver shares the presenter's disposables, so its paging work is disposed with
     * everything else.
     */
    private val pageReceiver = PageReceiver(disposables, rxSchedulers, 20)

    init {
        // The use case gets the same page limit of 20 that the receiver is built with.
        getReclamations.limit = 20
    }

    private fun loadReclamations(showLoading: Boolean) {
        // Each page comes from the use case and is cast to reclamations. Each reclamation becomes
        // details wrapped in a ReclamationEntry row. The view gets the paged list and each state
        // change. A not-found result leaves the screen as it is.
        pageReceiver.startPaging(
                pageLoader = { page -> getReclamations.execute(OrderListUseCase.OrderListParams(page)) as Single<Page<Reclamation>> },
                itemsTransformer = { _, reclamations -> reclamations
                        .map { it.toDetails() }
                        .map { OrdersAdapter.OrderItem2.ReclamationEntry(it) }
                        .let { Single.just<List<Any?>>(it) }
                },
                pagedListReceiveInvoker = { @Suppress("UNCHECKED_CAST") view.showReclamations(it as PagedList<Any>) },
                loadingStateInvoker = view::showReclamationsLoadingState,
                initialLoadStateInvoker = {
                    view.hideEmptyState()
                    view.hideLoading()
                },
                errorStateInvoker = view::showError,
                notFoundStateInvoker = {},
                emptyStateInvoker = {
                    view.showEmptyState()
                    view.hideLoading()
                },
                beforeInitialLoadInvoker = { if (showLoading) view.showLoading() }
        )
    }

    /**
     * The change stream is read on the io scheduler and handled on the ui scheduler. Its errors
     * are swallowed by the empty handler, and the subscription is kept in disposables.
     */
    override fun start() {
        // Reload the list whenever reclamations change
        subscribeToReclamationChanging
                .let { it.execute(SharedInstanceHolder) as Observable<*> }
                .subscribeOn(rxSchedulers.io())
                .observeOn(rxSchedulers.ui())
                .subscribe({
                    loadReclamations(true)
                }, {})
                .let { disposables.addDisposable(it) }

        // The first load runs at once and does not wait for the change stream to emit.
        loadReclamations(true)
    }

    override fun onRefresh() {
        loadReclamations(true)
    }

    /**
     * A silent reload skips only the full loading indicator; every other view callback fires as
     * usual.
     */
    override fun onSilentRefresh() {
        loadReclamations(false)
    }

    override fun onReclamationClicked(reclamation: ReclamationDetails2) {
        view.openReclamation(reclamation)
    }
}
