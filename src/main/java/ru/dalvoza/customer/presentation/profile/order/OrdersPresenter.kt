/*
 * Drives a paged list that shows either the user's orders or their sales, chosen by the stored
 * mode, and wires the view's callbacks to reloads, retries and payment handling. start()
 * subscribes to order-creation and cart changes, triggers the first load through showEmpty(), and
 * tracks a screen view. showEmpty(), showRefresh() and showRetry() each dispatch on mode to one of
 * two pagers that share the presenter's disposables. openOrder() refetches an order and passes the
 * view a PaymentInfo built from it, and the payment result comes back through showStatusFilter()
 * or showSortFilter().
 */
package ru.dalvoza.customer.presentation.profile.order

import app.analytics.events.PaymentStart
import app.analytics.events.ScreenView
import app.analytics.events.paymentFailureEvent
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.GetMyOrdersUseCase
import ru.dalvoza.domain.order.GetMySalesUseCase
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDataSourceHolder
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.OrderId
import ru.dalvoza.domain.common.Page
import ru.dalvoza.domain.order.Sales
import ru.dalvoza.domain.payment.PaymentFlowType
import ru.dalvoza.presentation.base.ViewHolderBase
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import ru.dalvoza.presentation.base.recyclerview.paging.PageReceiver
import ru.dalvoza.presentation.base.recyclerview.universal_paging.UniversalPageReceiver
import ru.dalvoza.presentation.model.toOrderModel

class OrdersPresenter(
    private val schedulers: RxSchedulers,
    private val navigationNotificator: NavigationNotificator,
    private val subscribeToOrderCreation: OrderDataSourceHolder,
    private val getMyOrders: GetMyOrdersUseCase,
    private val getMySales: GetMySalesUseCase,
    private val getOrder: GetOrderUseCase,
    private val analytics: EventTracker,
    private val routeSource: ScreenOpenReason,
    private val orderDataSource: OrderDataSource,
) : ViewHolderBase<OrdersListView>(), OrdersView {

    /**
     * Built on the presenter's disposables, so its subscriptions are cleared along with the
     * presenter's own.
     */
    private val mySalesPaging = UniversalPageReceiver(disposables, schedulers)

    /**
     * Set to true by the order-change subscription and cleared in showLoading(), so each burst of
     * changes leads to at most one reload.
     */
    private var refreshPending = false

    /**
     * Decides which pager the reload, refresh and retry callbacks use; it starts on the orders
     * list.
     */
    private var mode: OrdersListState = OrdersListState.OrdersStateFirst

    override fun showLoading() {
        // Reloads only when a change was flagged, and the flag is cleared either way.
        if (refreshPending) showEmpty()
        refreshPending = false
    }

    /**
     * The page size of 10 must match getMyOrders.pageSize set in init and the literal 10 in the
     * page-count formula in getOrders.
     */
    private val ordersPaging = PageReceiver(
        disposables = disposables,
        rxSchedulers = schedulers,
        pageSize = 10
    )

    override fun setFilter(filter: OrdersListState) {
        // Only stores the mode; nothing reloads until a later showEmpty(), showRefresh() or
        // showRetry().
        mode = filter
    }

    init {
        // Runs after ordersPaging is built, because initializers and init blocks run in the order
        // they are written.
        getMyOrders.pageSize = 10
    }

    fun getOrders(showLoading: Boolean) {
        // Stops any load still in flight so its results do not land in the list that is about to
        // start.
        ordersPaging.cancelLoading()
        // For page 3 with 10 orders the count is 20 + 10 + 1 = 31, so another page looks
        // available; with 4 orders it is 24, which ends the list.
        ordersPaging.startPaging(
            pageLoader = { pageNumber ->
                // The use case gives the page's orders only: the count runs one past a full page.
                getMyOrders.execute(GetMyOrdersUseCase.GetMyOrdersParams(pageNumber, null))
                    .map { Page(it, (pageNumber - 1) * 10 + it.size + if (it.size == 10) 1 else 0) }
            },
            itemsTransformer = { _, items: List<Order> ->
                items
                    .map {
                        // Each order is wrapped in an adapter entry, and the list is then widened
                        // to List<Any?> inside a Single, as the transformer requires.
                        OrdersAdapter.OrderItem2.OrderEntry(it)
                    }.run {
                        Single.just<List<Any?>>(this)
                    }
            },
            pagedListReceiveInvoker = { view.submitList(it as PagedList<Any>) },
            loadingStateInvoker = view::setLoadingState,
            emptyStateInvoker = {
                view.hideLoading()
                view.showEmpty()
            },
            errorStateInvoker = view::showError,
            notFoundStateInvoker = {
                view.hideRefresh()
            },
            initialLoadStateInvoker = {
                view.hideRefresh()
                view.showEmpty()
            },
            beforeInitialLoadInvoker = {
                if (showLoading) {
                    // Only the non-refresh path passes true, so a pull-to-refresh does not switch
                    // the view to content first.
                    view.showContent()
                }
            }
        )
    }

    fun getMySales(showLoading: Boolean) {
        // Disposes the previous sales subscription before the next one starts; the orders pager
        // uses cancelLoading() for the same purpose.
        mySalesPaging.disposable.dispose()
        // The transformer casts each item to Sales, so any other item type throws a
        // ClassCastException.
        mySalesPaging.startPaging(
            pageLoader = { pageRequest ->
                getMySales.execute(GetMySalesUseCase.GetMySalesParams(pageRequest))
            },
            itemsTransformer = { item ->
                (item as Sales).toOrderModel()
            },
            pagedListReceiveInvoker = view::submitList,
            loadingStateInvoker = view::setLoadingState,
            emptyStateInvoker = {
                view.hideLoading()
                view.showEmpty()
            },
            errorStateInvoker = view::showError,
            notFoundStateInvoker = {
                view.hideRefresh()
            },
            initialLoadStateInvoker = {
                view.hideRefresh()
                view.showEmpty()
            },
            beforeInitialLoadInvoker = {
                if (showLoading) {
                    view.showContent()
                }
            }
        )
    }

    override fun showEmpty() {
        // Acts as the full reload with loading shown; it is called from start(), cart changes,
        // hideRefresh() and showLoading().
        when (mode) {
            is OrdersListState.OrdersStateFirst -> getOrders(true)
            is OrdersListState.OrdersStateSecond -> getMySales(true)
        }
    }

    override fun openOrder(order: Order) {
        // The payment-start event is sent before the order is fetched, so it is tracked even when
        // the fetch fails.
        analytics.track(
            PaymentStart(
                view = AnalyticsView.ORDER_LIST,
                orderId = order.id,
                amount = order.totalPrice,
            )
        )
        // No subscribeOn is applied, so the fetch runs on whatever scheduler the use case uses,
        // while results come back on the UI scheduler.
        getOrder
            .execute(GetOrderUseCase.Params(order.id))
            .observeOn(schedulers.ui())
            .doOnSubscribe { view.showContent() }
            .subscribeBy(
                onError = { view.showError(it) },
                onSuccess = { it ->
                    view.hideRefresh()
                    view.showFilter(
                        PaymentInfo(
                            orderId = OrderId(it.id),
                            orderNumber = it.number,
                            totalAmount = it.totalPrice,
                            deliveryType = it.deliveryType,
                            availablePaymentOptions = it.availablePaymentOptions,
                            selectedPaymentOption = null,
                            flowType = PaymentFlowType.OrderFlow(
                                OrderId(it.id), it.number,
                            )
                        )
                    )
                }
            ).also {
                // Registered so that disposing the presenter stops a pending fetch.
                disposables.addDisposable(it)
            }
    }

    override fun hideRefresh() {
        // Reloads the current mode with loading shown instead of only hiding the refresh
        // indicator.
        showEmpty()
    }

    override fun showRefresh() {
        // Passes false, so beforeInitialLoadInvoker skips showContent() during a refresh.
        when (mode) {
            is OrdersListState.OrdersStateFirst -> getOrders(false)
            is OrdersListState.OrdersStateSecond -> getMySales(false)
        }
    }

    override fun showRetry() {
        // Retries the current pager's failed load instead of starting paging again.
        when (mode) {
            is OrdersListState.OrdersStateFirst -> ordersPaging.retryItemsLoading()
            is OrdersListState.OrdersStateSecond -> mySalesPaging.retryItemsLoading()
        }
    }

    override fun showStatusFilter(paymentInfo: PaymentInfo) {
        // Always reloads the orders list, whatever the current mode, before showing success.
        getOrders(true)
        view.showPaymentSuccess()
    }

    override fun showSortFilter(paymentInfo: PaymentInfo) {
        // A failure is only tracked; the list is not reloaded.
        analytics.track(
            paymentFailureEvent(AnalyticsView.ORDER_LIST, paymentInfo)
        )
    }

    override fun hideContent() {
        navigationNotificator.switchTabDefault("CATALOG_GROUPS")
    }

    // Marks the list as stale whenever a new order is created; it is reloaded on the next showLoading()
    private fun subscribeToRefreshOrders() {
        subscribeToOrderCreation.orderDataSource.observeOrderChanges()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                // Only sets the flag; the list stays as it is until showLoading() runs.
                refreshPending = true
            }, OrdersPresenterSubscribeToRefreshOrdersClosure2(view)).also {
                disposables.addDisposable(it)
            }
    }

    override fun start() {
        // Subscribes before the first load so that order changes made during that load are still
        // flagged.
        subscribeToRefreshOrders()

        showEmpty()
        analytics.track(
            ScreenView.Factory.fromScreen(
                screen = AnalyticsScreen.MY_ORDERS,
                reason = routeSource.toScreenOpenedReason()
            )
        )

        orderDataSource
            .observeCart()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .subscribe({
                // Every cart emission triggers a full reload of the current mode.
                showEmpty()
            }, view::showError).also {
                disposables.addDisposable(it)
            }
    }

}
