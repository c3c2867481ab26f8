/*
 * Implements the order data source over orderApi. Each call is wrapped by network.prepareRequest,
 * converted by a closure object and subscribed on the IO scheduler; observeOrderChanges uses the
 * computation scheduler instead. The four submit methods need a recipient, build an OrderRequest
 * from the prepared order, and all pass through the private createOrder, which maps the response
 * and runs success and error handlers. Shared state is the listener list for order-change
 * subscribers, a raw subject, and two signal subjects. The suspend calls fetchOrder and
 * fetchOrderStatus fire those signal subjects after a success, and observeCart and observeOrders
 * expose them.
 */
package ru.dalvoza.data.order

import android.content.SharedPreferences
import ru.dalvoza.data.order.Order2
import delivery2.DeliveryAddress
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import order.model.OrderDelivery as Delivery
import ru.dalvoza.domain.common.Outcome
import kotlinx.coroutines.rx2.await
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.data.cart.PromoCodeRequest
import ru.dalvoza.data.cart.toCartItemRequests
import ru.dalvoza.data.network.Network
import ru.dalvoza.data.network.callAdapter.safeApiCall
import ru.dalvoza.domain.DeliveryTarget
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.common.toQueryMap
import ru.dalvoza.domain.order.Order
import ru.dalvoza.domain.order.OrderDataSource
import ru.dalvoza.domain.order.OrderDelivery.DeliveryOrder2
import ru.dalvoza.domain.order.OrderDelivery.PickupOrder
import ru.dalvoza.domain.order.OrderDelivery.PickupRetailOrder
import ru.dalvoza.domain.order.OrderDelivery.ShopDelivery
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.EmployeeChangeRecord
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.order.reclamation.Reclamation
import textutil.normalizeComment
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import java.util.Locale
import org.threeten.bp.OffsetDateTime
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every collaborator is internal rather than private, so the closure objects this class creates
 * with `this` can reach the API, preferences and subjects.
 */
class OrderRepository(
    internal val dispatchers: CoroutineDispatchers,
    internal val network: Network,
    internal val orderApi: OrderApi,
    internal val schedulers: RxSchedulers,
    internal val sharedPreferences: SharedPreferences,
    internal val cartDataSource: CartService,
    internal val populateListShopFromCache: PopulateListShopFromCache
) : OrderDataSource {

    /**
     * Each observeOrderChanges subscription adds one callback and removes it on dispose. The
     * copy-on-write list lets that happen while another thread iterates it.
     */
    internal val listeners = CopyOnWriteArrayList<(Order) -> Unit>()
    /**
     * observeOrderSubject returns this subject without hide(), so callers can also push into it. A
     * PublishSubject replays nothing, so only current subscribers get each item.
     */
    internal val subject = PublishSubject.create<Any>()

    /**
     * Fires once after each successful fetchOrder and is read only through observeCart.
     */
    internal val prolongations = PublishSubject.create<Unit>()
    /**
     * Fires once after each successful fetchOrderStatus and is read only through observeOrders.
     */
    internal val deliveryConfirmations = PublishSubject.create<Unit>()

    /**
     * For an address target it sends the address name and optional details, and for a pickup-point
     * target it sends pickupPointId. Any other target sends neither.
     */
    override fun submitCustomerOrder(
        preparedOrder: DeliveryOrder2,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        // A missing recipient becomes an error Single instead of a thrown exception, so the caller
        // sees it in onError.
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        val products = preparedOrder.cart
        val cartItems = toCartItemRequests(products.products)
        val deliveryTarget = preparedOrder.method
        val (deliveryAddressId, deliveryAddress) = if (deliveryTarget is DeliveryTarget.ToAddress) {
            val address = deliveryTarget.deliveryAddress
            val details = address.details
            // Address details are sent only when at least one of their parts is filled in.
            val mappedAddress = if (listOf(details.flat, details.entrance, details.floor, details.comment).all { it.isBlank() }) {
                null
            } else {
                AddressDetailsResponse(
                    address.details.flat,
                    address.details.entrance,
                    address.details.floor,
                    address.details.comment
                )
            }
            // The address name is what goes into the request's address field.
            Pair(address.address.name, mappedAddress)
        } else {
            // Non-address targets send null for both the address and its details.
            Pair(null, null)
        }
        return createOrder(
            OrderRequest.OrderRequestBuilder.create(
                pickupPointId = (deliveryTarget as? DeliveryTarget.ToPickupPoint)?.pickupPointId,
                address = deliveryAddressId,
                addressDetails = deliveryAddress,
                deliveryPaymentOptionId = deliveryPaymentOptionId,
                products = cartItems,
                assistantCode = finalPaymentId,
                recipient = recipient,
                promoCodes = toUpperCodes(products),
                useBonuses = preparedOrder.useBonuses
            )
        ).subscribeOn(schedulers.io())
    }

    /**
     * Fetches the delivery options for one order and maps them on the IO thread.
     */
    override fun getDeliveryOptions(orderId: String) =
        network.prepareRequest(orderApi.getOrderDeliveries(orderId))
            .map(OrderRepositoryGetOrderDeliveriesClosure)
            .subscribeOn(schedulers.io())

    /**
     * Builds the request inside fromCallable, so that work runs only on subscription, on the IO
     * thread. Anything it throws arrives as an error before createOrder is reached.
     */
    override fun submitReorder(
        preparedOrder: PickupRetailOrder,
        productBalances: List<ProductBalance>,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        return Single.fromCallable(
            OrderCreateCallable(productBalances, preparedOrder, this, deliveryPaymentOptionId, finalPaymentId, recipient)
        )
            .flatMap { createOrder(it) }
            .subscribeOn(schedulers.io())
    }

    /**
     * A shop order sends shopId in place of any address or pickup point, and sends no stock
     * balances.
     */
    override fun submitSellerOrder(
        preparedOrder: PickupOrder,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        val products = preparedOrder.cart
        val cartItems = toCartItemRequests(products.products)
        return createOrder(
            OrderRequest.OrderRequestBuilder.create(
                shopId = preparedOrder.shopId,
                deliveryPaymentOptionId = deliveryPaymentOptionId,
                products = cartItems,
                assistantCode = finalPaymentId,
                recipient = recipient,
                promoCodes = toUpperCodes(products),
                useBonuses = preparedOrder.useBonuses
            )
        ).subscribeOn(schedulers.io())
    }

    override fun observeCart(): Observable<Unit> {
        // hide() stops subscribers from casting back to the subject and emitting into it.
        return prolongations.hide()
    }

    /**
     * Sends the filter as query parameters to the sales endpoint. The flatMap closure gets both
     * the filter and this repository to build the page.
     */
    override fun getOrdersPage(filter: PageRequest?) =
        network.prepareRequest(orderApi.getSales(filter.toQueryMap()))
            .flatMap(OrderRepositoryGetMySalesInlinedToPageClosure(filter, this))
            .subscribeOn(schedulers.io())

    override fun observeOrders(): Observable<Unit> {
        return deliveryConfirmations.hide()
    }

    /**
     * Calls the reclamation-cancel endpoint, maps the reply, then runs a side-effect closure with
     * this repository only on success.
     */
    override fun getOrderDetails(id: String) =
        network.prepareRequest(orderApi.cancelReclamation(id))
            .map(OrderRepositoryCancelReclamationClosure)
            .doOnSuccess(OrderRepositoryCancelReclamationClosure2(this))
            .subscribeOn(schedulers.io())

    /**
     * Looks up an employee by id and maps the reply.
     */
    override fun getOrderHistory(id: String) =
        network.prepareRequest(orderApi.getEmployeeById(id))
            .map(OrderRepositoryGetShortEmployeeByIdClosure)
            .subscribeOn(schedulers.io())

    /**
     * Loads a sale by id, then lets a closure with repository access turn it into the result.
     */
    override fun getOrderPayments(saleId: String) =
        network.prepareRequest(orderApi.getSaleById(saleId))
            .flatMap(OrderRepositoryGetSalesClosure(this))
            .subscribeOn(schedulers.io())

    /**
     * Wraps the item id in an OrderItemRequest and posts it to the reclamation-form endpoint.
     */
    override fun getOrderCode(orderItemId: String) =
        network.prepareRequest(orderApi.submitReclamationForm(OrderItemRequest(orderItemId)))
            .map(OrderRepositoryGetReclamationFormClosure)
            .subscribeOn(schedulers.io())

    /**
     * Loads one order by id and converts it through the same closure createOrder uses.
     */
    override fun getOrderInfo(orderId: String): Single<Order> =
        network.prepareRequest(orderApi.getOrderById(orderId))
            .flatMap(OrderRepositoryToOrderClosure(this))
            .subscribeOn(schedulers.io())

    /**
     * Same shop request as submitSellerOrder, plus each product balance sent as a barcode and
     * count pair.
     */
    override fun submitOrderWithPayment(
        preparedOrder: ShopDelivery,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        val balances = preparedOrder.productBalance.map {
            BarcodeQuantityRequest(it.barcode, it.count)
        }
        val cartItems = toCartItemRequests(preparedOrder.cart.products)
        return createOrder(
            OrderRequest.OrderRequestBuilder.create(
                shopId = preparedOrder.shopId,
                deliveryPaymentOptionId = deliveryPaymentOptionId,
                products = cartItems,
                assistantCode = finalPaymentId,
                recipient = recipient,
                balances = balances,
                promoCodes = toUpperCodes(preparedOrder.cart),
                useBonuses = preparedOrder.useBonuses
            )
        ).subscribeOn(schedulers.io())
    }

    /**
     * Only the first product id is sent. first() runs when this method is called, so an empty list
     * throws NoSuchElementException right away instead of giving an error signal. Every mapped
     * Outcome passes the doOnNext closure, but ofType keeps only Success, so other outcomes are
     * dropped without an error. BUFFER keeps every item a slow consumer has not yet taken.
     */
    override fun createReclamation(
        productIds: List<String>,
        reclamationTypeId: String,
        reasonIds: List<String>,
        applicant: ContactDetails,
        applicantDocument: PassportInfo,
        refundType: Reclamation.RefundType,
        transferDetails: RefundDetails?,
        images: List<String>,
        comment: String,
        deliveryAddress: DeliveryAddress?,
    ): Flowable<Reclamation> = Observable.create(
        CheckoutObservable<Reclamation>(
            ReclamationRequestBody(
                productIds.first(),
                reclamationTypeId,
                reasonIds,
                applicant,
                applicantDocument,
                refundType,
                transferDetails,
                images,
                normalizeComment(comment),
                deliveryAddress
            ),
            this
        )
    ).toFlowable(BackpressureStrategy.BUFFER)
        .map(OrderRepositoryCreateReclamationClosure)
        .doOnNext(OrderRepositoryCreateReclamationClosure2(this))
        .ofType(Outcome.Success::class.java)
        .map { it.value as Reclamation }
        .subscribeOn(schedulers.io())

    override fun observeOrderSubject() = subject

    /**
     * Each subscriber gets its own listener that forwards orders into its emitter. Registration
     * happens on the computation scheduler, so an order delivered before that point is missed.
     */
    override fun observeOrderChanges() =
        Observable.create<Order> { emitter ->
            val listener = OrderRepositorySubscribeToOrderCreationListenerClosure1x1(emitter)
            listeners.add(listener)
            // Without this removal the list would keep calling the emitters of disposed
            // subscribers.
            emitter.setCancellable { listeners.remove(listener) }
        }.subscribeOn(schedulers.computation())

    override suspend fun fetchOrder(orderId: String): Result2<Order> {
        // safeApiCall turns the prolong call, its conversion and the cache population step into
        // one Result2 on the given dispatchers.
        val res = safeApiCall(dispatchers) {
            populateListShopFromCache(
                orderApi.prolongOrder(orderId).toOrder(false, false)
            ).await()
        }

        // Only a success signals observeCart; a failure is returned without any signal.
        if (res is Result2.Success) {
            prolongations.onNext(Unit)
        }

        return res
    }

    override suspend fun fetchOrderStatus(deliveryId: String): Result2<Order2> {
        // Confirms a delivery and wraps the reply or failure in a Result2.
        val res = safeApiCall(dispatchers) {
            orderApi.confirmOrderDelivery(deliveryId)
        }

        // Only a success signals observeOrders.
        if (res is Result2.Success) {
            deliveryConfirmations.onNext(Unit)
        }

        return res
    }

    /**
     * Calls the cancel-order endpoint and converts the reply through a closure with repository
     * access.
     */
    override fun getOrderTracking(orderId: String): Single<Order> =
        network.prepareRequest(orderApi.cancelOrder(orderId))
            .flatMap(OrderRepositoryCancelOrderClosure(this))
            .subscribeOn(schedulers.io())

    /**
     * Looks up an employee by username and maps the reply.
     */
    override fun getOrderPreview(username: String) =
        network.prepareRequest(orderApi.getEmployeeByUsername(username))
            .map(OrderRepositoryGetShortEmployeeByUsernameClosure)
            .subscribeOn(schedulers.io())

    /**
     * Loads one page of reclamations.
     */
    override fun getOrdersPage(
        page: Int,
        size: Int,
    ) = network.prepareRequest(orderApi.getReclamations(page, size))
        .map(OrderRepositoryGetReclamationsClosure)
        .subscribeOn(schedulers.io())

    /**
     * With Maybe.fromCallable, a null from the callable completes the Maybe empty instead of
     * emitting.
     */
    override fun observeOrderMaybe(): Maybe<EmployeeChangeRecord> = Maybe.fromCallable(AssistantCodeCallable(this))

    /**
     * Runs on the subscriber's thread because no scheduler is set. Null clears both keys; any
     * other value stores it together with the current time, so the two keys always change
     * together. apply() writes to disk in the background.
     */
    override fun cancelPayment(orderId: String?) = Completable.fromAction {
        sharedPreferences.edit().apply {
            if (orderId == null) {
                remove("ru.dalvoza.ASSISTANT_CODE").remove("ru.dalvoza.CODE_CHANGE_DATE")
            } else {
                putString("ru.dalvoza.ASSISTANT_CODE", orderId).putString("ru.dalvoza.CODE_CHANGE_DATE", OffsetDateTime.now().toString())
            }
        }.apply()
    }

    /**
     * A null type, or one DeliveryType.from does not map, sends a null type name. The second
     * closure may replace the mapped page before only its items are kept.
     */
    override fun getDeliveryEstimate(
        deliveryTimeType: OrderDeliveryType?,
        page: Int,
        size: Int,
    ): Single<List<Order>> = network.prepareRequest(orderApi.getOrders(DeliveryType.from(deliveryTimeType)?.apiName, page, size))
        .map(OrderRepositoryGetMyOrdersClosure)
        .flatMap(OrderRepositoryGetMyOrdersClosure2(this))
        .map { it.items }
        .subscribeOn(schedulers.io())

    /**
     * Loads one reclamation by id and maps it.
     */
    override fun getOrderReceipt(id: String) =
        network.prepareRequest(orderApi.getReclamationById(id))
            .map(OrderRepositoryGetReclamationClosure)
            .subscribeOn(schedulers.io())

    /**
     * Both doOnSuccess handlers run in order after conversion. onErrorResumeNext hands any failure
     * to the third closure, including one from the request, the conversion or either handler.
     */
    private fun createOrder(request: OrderRequest): Single<Order> {
        return network.prepareRequest(orderApi.createOrder(request, 2))
            .flatMap(OrderRepositoryToOrderClosure(this))
            .doOnSuccess(OrderRepositoryCreateOrderClosure(this))
            .doOnSuccess(OrderRepositoryCreateOrderClosure2(this))
            .onErrorResumeNext { error: Throwable -> OrderRepositoryCreateOrderClosure3(error) }
            .subscribeOn(schedulers.io())
    }

    companion object {

        @JvmStatic
        internal fun toUpperCodes(products: ProductsCart): List<PromoCodeRequest> {
            return products.promoCodes.filter {
                it.error == null
            }.map { PromoCodeRequest(it.code.uppercase(Locale.getDefault())) }
        }
    }
}
