package ru.dalvoza.customer.presentation.profile.order

import app.analytics.events.PaymentStart
import app.analytics.events.ScreenView
import app.analytics.events.paymentFailureEvent
import app.push.ScreenOpenReason
import app.push.ScreenOpenedReasonMapper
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

    private val mySalesPaging = UniversalPageReceiver(disposables, schedulers)

    private var refreshPending = false

    private var mode: OrdersListState = OrdersListState.Orders

    override fun showLoading() {
        // Reloads the list only when an order was created since the last call, then clears the
        // flag so one creation event causes one reload.
        if (refreshPending) showEmpty()
        refreshPending = false
    }

    private val ordersPaging = PageReceiver<Order?, OrdersAdapter.OrderItem>(
        disposables = disposables,
        schedulers = schedulers,
        pageSize = 10
    )

    /**
     * Only records the mode. Nothing reloads here; the next showEmpty(), showRefresh() or
     * showRetry() uses it.
     */
    override fun setFilter(filter: OrdersListState) {
        mode = filter
    }

    init {
        // Keeps the use case page size equal to ordersPaging's pageSize of 10, so each request
        // returns one receiver page.
        getMyOrders.pageSize = 10
    }

    fun getOrders(showLoading: Boolean) {
        // Cancels any in-flight page load before restarting, so pages from an earlier run cannot
        // reach the view after the new one begins.
        ordersPaging.cancelLoading()
        ordersPaging.startPaging(
            loadPage = { pageNumber ->
                getMyOrders.execute(GetMyOrdersUseCase.GetMyOrdersParams(pageNumber))
            },
            onResult = { _, items ->
                items
                    .map {
                        OrdersAdapter.OrderItem.OrderEntry(it)
                    }.run {
                        // onResult expects a Single, so the already mapped list is wrapped as it
                        // is.
                        Single.just(this)
                    }
            },
            onSuccess = view::showOrders,
            onChangeState = view::showOrdersLoadingState,
            onEmpty = {
                view.hideLoading()
                view.showEmpty()
            },
            onError = view::showError,
            onNetworkError = {
                view.hideRefresh()
            },
            onEndOfList = {
                view.hideRefresh()
                view.showEmpty()
            },
            onLoadingFinished = {
                if (showLoading) {
                    // Only the pull-to-refresh path (showLoading = false) leaves the content view
                    // unchanged when loading finishes.
                    view.showContent()
                }
            }
        )
    }

    fun getMySales(showLoading: Boolean) {
        // Disposes the previous sales subscription before restarting for the same reason: no stale
        // pages from an earlier run.
        mySalesPaging.disposable.dispose()
        mySalesPaging.startPaging(
            loadPageData = { pageRequest ->
                getMySales.execute(GetMySalesUseCase.GetMySalesParams(pageRequest))
            },
            onDataToModel = { items ->
                items.map {
                    it.toOrderModel()
                }
            },
            onSuccess = view::showOrders,
            onChangeState = view::showOrdersLoadingState,
            onEmpty = {
                view.hideLoading()
                view.showEmpty()
            },
            onError = view::showError,
            onNetworkError = {
                view.hideRefresh()
            },
            onEndOfList = {
                view.hideRefresh()
                view.showEmpty()
            },
            onLoadingFinished = {
                if (showLoading) {
                    view.showContent()
                }
            }
        )
    }

    /**
     * Despite its name, this restarts paging for the current mode with showLoading = true, so the
     * content view is shown once loading finishes.
     */
    override fun showEmpty() {
        when (mode) {
            is OrdersListState.Orders -> getOrders(true)
            is OrdersListState.Sales -> getMySales(true)
        }
    }

    override fun onPayClicked(order: Order) {
        analytics.track(
            PaymentStart(
                view = AnalyticsView.ORDER_LIST,
                orderId = order.id,
                amount = order.totalPrice,
            )
        )
        // Fetches the order again, so PaymentInfo is built from the returned order rather than
        // from the list item that was clicked.
        getOrder
            .execute(GetOrderUseCase.GetOrderParams(order.id))
            .observeOn(schedulers.main())
            .doOnSubscribe { view.showContent() }
            .subscribeBy(
                onError = { view.showError(it) },
                onSuccess = { it ->
                    view.hideRefresh()
                    view.showFilter(
                        PaymentInfo(
                            orderId = it.id,
                            orderNumber = it.number,
                            price = it.totalAmount,
                            deliveryType = it.deliveryType,
                            paymentOptions = it.paymentOptions,
                            source = PaymentFlowType.OrderFlow(
                                it.id, it.number,
                            )
                        )
                    )
                }
            ).also {
                // Stored in the shared disposables, so the request is cancelled together with the
                // presenter's other subscriptions.
                addDisposable(disposables, it)
            }
    }

    override fun hideRefresh() {
        // Delegates to showEmpty(), so this call reloads the current mode from the first page.
        showEmpty()
    }

    override fun showRefresh() {
        when (mode) {
            is OrdersListState.Orders -> getOrders(false)
            is OrdersListState.Sales -> getMySales(false)
        }
    }

    override fun showRetry() {
        // Retries on the receiver that matches the current mode; the other receiver is left
        // untouched.
        when (mode) {
            is OrdersListState.Orders -> ordersPaging.retryInvoker()
            is OrdersListState.Sales -> mySalesPaging.retryAction()
        }
    }

    override fun showStatusFilter(paymentInfo: PaymentInfo) {
        // Reloads the orders list whatever the current mode is.
        getOrders(true)
        view.showPaymentSuccess()
    }

    override fun showSortFilter(paymentInfo: PaymentInfo) {
        analytics.track(
            paymentFailureEvent(AnalyticsView.ORDER_LIST, paymentInfo)
        )
    }

    override fun hideContent() {
        NavigationNotificator.switchTabDefault(
            notificator = navigationNotificator,
            screenKey = "CATALOG_GROUPS",
        )
    }

    // Marks the list as stale whenever a new order is created; it is reloaded on the next showLoading()
    private fun subscribeToRefreshOrders() {
        subscribeToOrderCreation.orderDataSource.observeOrderChanges()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                refreshPending = true
            }, OrdersPresenterSubscribeToRefreshOrdersClosure2(view)).also {
                addDisposable(disposables, it)
            }
    }

    override fun start() {
        // Subscribes before the first load so that orders created while that load runs still set
        // refreshPending.
        subscribeToRefreshOrders()

        showEmpty()
        analytics.track(
            ScreenView.Factory.fromScreen(
                screen = AnalyticsScreen.ORDER_LIST,
                screenOpenedReason = ScreenOpenedReasonMapper.toScreenOpenedReason(routeSource)
            )
        )

        orderDataSource
            .observeCart()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                // Every cart emission reloads the list for the current mode, not only the first
                // one.
                showEmpty()
            }, view::showError).also {
                addDisposable(disposables, it)
            }
    }

}
