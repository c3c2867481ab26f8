/*
 * Presenter for an order details screen. It loads one order, or a sales result when salesFilter is
 * set, on the io scheduler and delivers it to the UI thread. Each loaded order is stored in order
 * and then split into active, cancelled and rejected item groups for the view. Later order changes
 * and store events reload it. Set pendingOrderId or salesFilter before start. If both are empty
 * and no order is loaded yet, getOrder reads the uninitialized lateinit order and throws.
 */
package ru.dalvoza.customer.presentation.profile.order.details

import order.model.OrderDataHolder
import order.model.OrderDataHolder as OrderDataNavHolder
import order.model.OrderDelivery
import app.analytics.events.DalvozaViewItem as ItemViewed
import app.analytics.events.PaymentStart
import app.analytics.events.ScreenView
import app.analytics.events.paymentFailureEvent
import features.Features
import geo.GeoPoint
import pickuppoint.PickupPoint
import reclamation.SalesOrderUseCase2
import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import io.reactivex.rxkotlin.plusAssign
import ru.dalvoza.domain.order.OrderId
import ru.dalvoza.presentation.ResourceManager

import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType
import ru.dalvoza.cart.CartItem
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.NotFoundException
import ru.dalvoza.domain.SharedInstanceHolder as ParamsNone
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.OrderItem
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.order.GetOrderUseCase
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.OrderUseCase
import ru.dalvoza.domain.order.PaymentInfo
import ru.dalvoza.domain.order.SalesOrderUseCase
import ru.dalvoza.domain.payment.PaymentFlowType
import ru.dalvoza.location.domain.GetCurrentLocation
import ru.dalvoza.location.domain.ResolveLocationIssuesOnUi
import ru.dalvoza.presentation.base.ViewHolderBase
import ru.dalvoza.presentation.referral.GetWebHost
import ru.pridano.customer.R

class OrderDetailsPresenter(
  val rxSchedulers: RxSchedulers,
  val resolveLocationIssuesOnUi: ResolveLocationIssuesOnUi,
  val resourceManager: ResourceManager,
  val subscribeToFavoriteChanges: FavoriteChangesUseCase,
  val getOrder: GetOrderUseCase,
  val addFavoriteProduct: AddFavoriteProduct,
  val removeFavoriteProduct: RemoveFavoriteProductUseCase,
  val cancelOrder: OrderUseCase,
  val isProductsInFavorites: IsProductsInFavorite,
  val getOrderDeliveries: OrderDataHolder,
  getOrderDelivery: OrderDataNavHolder,
  val getCurrentLocation: GetCurrentLocation,
  val subscribeToReclamationChanging: SalesOrderUseCase2,
  val getSales: SalesOrderUseCase,
  val orderDataSource: OrderDataSource,
  val analytics: EventTracker,
  val routeSource: ScreenOpenReason,
  val getWebHost: GetWebHost
) : ViewHolderBase<OrderDetailsView2>(), OrderDetailsView {

  /**
   * Assigned on every successful getOrder or cancelOrder. onResume checks isInitialized before use
   * because reading it earlier throws.
   */
  override lateinit var order: Order
  /**
   * Passed unchanged to view.showOrder on every render.
   */
  var selectedPickupPoint: GeoPoint? = null

  /**
   * One-shot flag. onResume clears it and re-reads the location only once an order exists.
   */
  var needsReload: Boolean = false

  /**
   * For DELIVERY orders, items already inside these deliveries are left out of the main active and
   * cancelled lists. The first delivery's issuingCode is used as the tracking code.
   */
  var deliveries: List<OrderDelivery> = emptyList()

  /**
   * When non-empty, this id wins over order.id for loading. It is also the item id in the
   * screen-view event.
   */
  override var pendingOrderId: String = ""
  /**
   * A non-empty value routes start, showProgress and hideProgress to getSales instead of getOrder.
   */
  override var salesFilter: String = ""

  override fun start() {
    val message = resourceManager.getString2(R.string.order_details_location_requested_for_take_shop)
    disposables += resolveLocationIssuesOnUi.resolveWithMessage(message).subscribe()

    disposables += subscribeToFavoriteChanges.execute(ParamsNone)
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .subscribe(OrderDetailsPresenterSubscribeToChangeFavoritesClosure(this), Throwable::printStackTrace)

    // Sales mode skips the reclamation subscription and the screen-view event. The two
    // order-change streams below are still subscribed in both modes.
    if (salesFilter.isNotEmpty()) getSales(true)
    else {
      subscribeToReclamationChanging.execute(ParamsNone)
          .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
          .subscribe(OrderDetailsPresenterSubscribeToReclamationChangingClosure(this), Throwable::printStackTrace)
          .also { disposables += it }

      getOrder(true)

      analytics.track(
          ScreenView(
              AnalyticsView.ORDER_DETAILS,
              AnalyticsScreen.ORDER_DETAILS,
              routeSource.toScreenOpenedReason(),
              pendingOrderId,
              ItemType.ORDER
          )
      )
    }

    orderDataSource.observeOrderChanges()
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .subscribe({
          // Each change triggers a full reload with the loading state shown.
          getOrder(true)
          view.showLoading()
        }, Throwable::printStackTrace)
        .also { disposables += it }

    orderDataSource.observeOrders()
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .subscribe({ getOrder(true) }, Throwable::printStackTrace)
        .also { disposables += it }
  }

  /**
   * Only opens the map at the pickup point's coordinates and address.
   */
  override fun showPaymentDialog(pickupPoint: PickupPoint) {
    view.openMap(pickupPoint.locationCoordinates, pickupPoint.address)
  }

  override fun showCartProduct(item: CartProduct) {
    view.openReclamation(item, order)
  }

  /**
   * The PaymentStart event is tracked before the payment screen opens, using the order total.
   */
  override fun showPayment() {
    analytics.track(
        PaymentStart(
            AnalyticsView.ORDER_DETAILS,
            order.id,
            order.totalPrice
        )
    )
    // Reads the property once, so every PaymentInfo field comes from the same Order instance.
    val order = order
    view.openPayment(
        PaymentInfo(
            OrderId(order.id),
            order.number,
            order.totalPrice,
            order.deliveryType,
            order.availablePaymentOptions,
            null,
            PaymentFlowType.OrderFlow(
                OrderId(order.id),
                order.number
            )
        )
    )
  }

  /**
   * A location request is made only for DELIVERY and PICKUP orders. PICKUP_NOW returns without a
   * request.
   */
  fun getLocation() {
    when (order.deliveryType) {
      OrderDeliveryType.DELIVERY, OrderDeliveryType.PICKUP -> {
        getCurrentLocation.execute(ParamsNone)
            .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
            .doOnSuccess(OrderDetailsPresenterGetLocationClosure(this))
            .subscribe(
                OrderDetailsPresenterGetLocationClosure2(this),
                OrderDetailsPresenterGetLocationClosure3(this)
            ).also { disposables += it }
      }
      OrderDeliveryType.PICKUP_NOW -> {
      }
    }
  }

  /**
   * doOnSuccess steps run on the io thread, so order is assigned before the UI thread sees the
   * result. doAfterSuccess runs after processOrderShowing. This means getLocation always sees the
   * freshly loaded order. A NotFoundException shows an alert with its message; any other error
   * goes to showError.
   */
  fun getOrder(showLoading: Boolean) {
    val orderId = if (pendingOrderId.isNotEmpty()) pendingOrderId else order.id
    getOrder
        .execute(GetOrderUseCase.Params(orderId))
        .flatMap(OrderDetailsPresenterGetDeliveriesIfNeedClosure(this))
        .flatMap(OrderDetailsPresenterGetFavoriteIdsClosure(this))
        .doOnSuccess { order = it }
        .doOnSuccess { analytics.track(ItemViewed(AnalyticsView.ORDER_DETAILS, it.id, ItemType.ORDER)) }
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .doOnSubscribe { if (showLoading) view.showLoading() }
        .doAfterSuccess {
          view.hideRefreshing()
          view.showContent()
          getLocation()
        }
        .subscribe({ processOrderShowing(it) }) { error ->
          if (error is NotFoundException) view.showAlert(error.message)
          else view.showError(error)
        }
        .also { disposables += it }
  }

  /**
   * salesFilter is sent as the order id. This path neither assigns order nor fetches location.
   */
  fun getSales(showLoading: Boolean) {
    val orderId = salesFilter
    getSales.execute(SalesOrderUseCase.Params(orderId))
        .flatMap(OrderDetailsPresenterGetFavoriteSalesIdsClosure(this))
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .doOnSubscribe { if (showLoading) view.showLoading() }
        .doAfterSuccess {
          view.hideRefreshing()
          view.showContent()
        }
        .subscribe(OrderDetailsPresenterGetSalesClosure3(this)) { error: Throwable ->
          if (error is NotFoundException) view.showAlert(error.message)
          else view.showError(error)
        }
        .also { disposables += it }
  }

  /**
   * Splits the order into three lists plus a warning. Worked example, DELIVERY order: active items
   * A and B, and a delivery already holding a completed A with the same id, size and quantity.
   * Only B stays in the passed group. Non-delivery orders keep every active item.
   */
  fun processOrderShowing(orderItem: Order) {
    val itemsDeliveryAll = deliveries.flatMap { it.items }
    val itemsActive = orderItem.items.filterCompletedItems()
    val itemsCancelled = orderItem.items.filterInactiveItems()

    val passedProductsGroup: List<CartItem> =
      if (orderItem.deliveryType == OrderDeliveryType.DELIVERY)
        // The review callback falls back to an empty lambda, so items without the REVIEW action
        // get a no-op click.
        itemsActive.subtractItems(itemsDeliveryAll.filterCompletedItems())
            .map { item ->
              val onAddReviewClick =
                if (item.actions.contains(OrderItem.Action.REVIEW))
                  OrderDetailsPresenterProcessOrderShowingPassedProductsGroupClosure1x1(this, item)
                else null
              CartItem.RemovableCartItem(item.product, onAddReviewClick ?: {})
            }
      else
        itemsActive
            .map { item ->
              val onAddReviewClick =
                if (item.actions.contains(OrderItem.Action.REVIEW))
                  OrderDetailsPresenterProcessOrderShowingPassedProductsGroupOnAddReviewClickClosure2x1(this, item)
                else null
              // Both the feature flag and the item's RETURN action are needed for the confirmable
              // variant.
              val isReturnAvailable = Features.isReturnEnabled && item.actions.contains(OrderItem.Action.RETURN)
              if (isReturnAvailable) CartItem.ConfirmableCartItem(item.product, onAddReviewClick ?: {})
              else CartItem.RemovableCartItem(item.product, onAddReviewClick ?: {})
            }

    // Cancelled items use the same delivery subtraction, but against the deliveries' inactive
    // items.
    val productsCanceled = if (orderItem.deliveryType == OrderDeliveryType.DELIVERY) {
      itemsCancelled.subtractItems(itemsDeliveryAll.filterInactiveItems())
          .map { it.product }
    } else {
      itemsCancelled.map { it.product }
    }

    // REJECTED is in neither state set, so rejected products appear only in this list.
    val productsFailed = orderItem.items.filter { it.product.state == CartProduct.State.REJECTED }
        .map { it.product }

    // Null when there are no deliveries.
    val tracking_code = deliveries.firstOrNull()?.issuingCode
    view.showOrder(orderItem, ArrayList(passedProductsGroup), ArrayList(productsCanceled), ArrayList(productsFailed), deliveries, selectedPickupPoint, tracking_code)

    // Quantities are summed, not counted. Example: a COLLECTING order with rejected quantities 1
    // and 3 warns about 4 unavailable items. A REJECTED order whose failed total equals the whole
    // total gets the blocking warning. This includes an order with no items, where 0 equals 0.
    val failed = productsFailed.sumBy { it.sizeQuantity.quantity }
    val all = orderItem.items.sumBy { it.product.sizeQuantity.quantity }
    val activeStates = setOf(Order.State.NEW, Order.State.COLLECTING, Order.State.COLLECTED, Order.State.READY)
    if (orderItem.state in activeStates && productsFailed.isNotEmpty())
      view.showWarning(R.string.order_items_not_available, failed, false)
    else if (orderItem.state == Order.State.REJECTED && failed == all)
      view.showWarning(R.string.order_order_cannot_be_processed, null, true)
    else view.hideWarning()
  }

  /**
   * The review URL is https, then the web host, then the path my/orders/<order id>/review/<item
   * id>/. It is built each time the host arrives.
   */
  override fun goToReviewOrderItem(item: OrderItem) {
    getWebHost().subscribe { host: String ->
      view.openUrl(
          StringBuilder("https://").append(host)
              .append("/my/orders/").append(order.id)
              .append("/review/").append(item.id).append('/')
              .toString()
      )
    }.also { disposables += it }
  }

  /**
   * The view gets the full delivery list along with the tapped delivery.
   */
  override fun showDelivery(delivery: OrderDelivery) {
    view.openConfirmDelivery(deliveries, order, delivery)
  }

  /**
   * The cart control is disabled while the request runs. doOnTerminate re-enables it after success
   * or error, but not if the subscription is disposed first.
   */
  override fun removeFavoriteProduct(productId: String) {
    view.setCartEnabled(false)
    removeFavoriteProduct
        .execute(RemoveFavoriteProductUseCase.Params(productId))
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .doOnTerminate { view.setCartEnabled(true) }
        .subscribe({}, Throwable::printStackTrace).also { disposables += it }
  }

  /**
   * Same enable and disable pattern as removeFavoriteProduct.
   */
  override fun addFavoriteProduct(productId: String) {
    view.setCartEnabled(false)
    addFavoriteProduct
        .execute(AddFavoriteProduct.Params(productId))
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .doOnTerminate { view.setCartEnabled(true) }
        .subscribe({}, Throwable::printStackTrace).also { disposables += it }
  }

  /**
   * Does nothing when the order has no shop.
   */
  override fun openShopOnMap() {
    val shop = order.shop ?: return
    view.openMap(shop.location, shop.address)
  }

  override fun openOrderInfo() {
    view.showIssuingQrCode(order)
  }

  /**
   * The returned cancelled order replaces order. showCancelSuccess fires on the UI thread before
   * the order is re-rendered. hideRefreshing runs afterwards, and errors are handed to a closure
   * that holds the view.
   */
  override fun cancelOrder() {
    view.showLoading()
    cancelOrder.execute(OrderUseCase.OrderIdParams(order.id))
        .doOnSuccess { order = it }
        .subscribeOn(rxSchedulers.io()).observeOn(rxSchedulers.ui())
        .doAfterSuccess { view.hideRefreshing() }
        .doOnSuccess { view.showCancelSuccess() }
        .subscribe(
            { processOrderShowing(it) },
            OrderDetailsPresenterCancelOrderClosure5(view)
        ).also { disposables += it }
  }

  /**
   * Only records a payment-failure analytics event built from paymentInfo.
   */
  override fun showReclamationUpdated(paymentInfo: PaymentInfo) {
    val event = paymentFailureEvent(AnalyticsView.ORDER_DETAILS, paymentInfo)
    analytics.track(event)
  }

  /**
   * Reloads with the loading state, then shows payment success right away, without waiting for the
   * reload.
   */
  override fun showReclamationCreated(paymentInfo: PaymentInfo) {
    getOrder(true)
    view.showPaymentSuccess()
  }

  override fun onResume() {
    if (needsReload) {
      needsReload = false
      if (::order.isInitialized) getLocation()
    }
  }

  /**
   * Reload with the loading indicator.
   */
  override fun showProgress() {
    if (salesFilter.isNotEmpty()) {
      getSales(true)
    } else getOrder(true)
  }

  /**
   * Same reload as showProgress, but without the loading indicator.
   */
  override fun hideProgress() {
    if (salesFilter.isNotEmpty()) {
      getSales(false)
    } else getOrder(false)
  }

  companion object {
    // Keeps the items that have no match in [other] by product id, size and quantity.
    private fun ArrayList<OrderItem>.subtractItems(other: ArrayList<OrderItem>): ArrayList<OrderItem> {
      // A match anywhere in other removes the item. So two identical items here both drop even
      // when other holds a single copy.
      val result = arrayListOf<OrderItem>()
      forEach { from ->
        if (other.none { to -> (to.product.product.id == from.product.product.id) && (to.product.sizeQuantity.quantity == from.product.sizeQuantity.quantity) && (to.product.sizeQuantity.size == from.product.sizeQuantity.size) })
          result.add(from)
      }
      return result
    }

    /**
     * Keeps items whose product is in completedStates, which covers everything from NEW to DONE.
     * Source order is preserved.
     */
    private fun List<OrderItem>.filterCompletedItems(): ArrayList<OrderItem> {
      return arrayListOf<OrderItem>()
          .apply {
            this@filterCompletedItems.forEach { if (it.product.state in completedStates) add(it) }
          }
    }

    /**
     * Keeps items in cancelledStates, preserving source order.
     */
    private fun List<OrderItem>.filterInactiveItems(): ArrayList<OrderItem> {
      return arrayListOf<OrderItem>()
          .apply {
            this@filterInactiveItems.forEach { if (it.product.state in cancelledStates) add(it) }
          }
    }

    /**
     * States treated as active or finished for the passed-products group.
     */
    private val completedStates =
        setOf(
        CartProduct.State.NEW,
        CartProduct.State.COLLECTING,
        CartProduct.State.COLLECTED,
        CartProduct.State.SHIPPING,
        CartProduct.State.READY,
        CartProduct.State.DONE
    )

    /**
     * States treated as cancelled. Rejected products are handled separately.
     */
    private val cancelledStates =
        setOf(
            CartProduct.State.CANCELED,
            CartProduct.State.EXPIRED,
            CartProduct.State.UNCOLLECTED,
            CartProduct.State.UNCOLLECTING,
            CartProduct.State.RETURNED)
  }
}
