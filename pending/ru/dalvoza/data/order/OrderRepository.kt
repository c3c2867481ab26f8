package ru.dalvoza.data.order

import actions.RepositoryAction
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
import ru.dalvoza.domain.order.OrderDelivery.DeliveryOrder
import ru.dalvoza.domain.order.OrderDelivery.PickupOrder
import ru.dalvoza.domain.order.OrderDelivery.PickupRetailOrder
import ru.dalvoza.domain.order.OrderDelivery.ShopDelivery
import ru.dalvoza.domain.order.OrderDeliveryType
import ru.dalvoza.domain.order.ProductBalance
import ru.dalvoza.domain.order.reclamation.Reclamation
import textutil.normalizeComment
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class OrderRepository(
    internal val dispatchers: CoroutineDispatchers,
    internal val network: Network,
    internal val orderApi: OrderApi,
    internal val schedulers: RxSchedulers,
    internal val sharedPreferences: SharedPreferences,
    internal val cartDataSource: CartService,
    internal val populateListShopFromCache: PopulateShopCacheUseCase
) : OrderDataSource {

    internal val listeners = CopyOnWriteArrayList<(Order) -> Unit>()
    internal val subject = io.reactivex.subjects.a_2.create<Any>()

    internal val prolongations = PublishSubject.create<Unit>()
    internal val deliveryConfirmations = PublishSubject.create<Unit>()

    override fun submitCustomerOrder(
        preparedOrder: DeliveryOrder,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        // A missing recipient fails the returned Single instead of throwing. The caller only
        // learns of it on subscription, and no request is built or sent.
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        val products = preparedOrder.cart
        val cartItems = toCartItemRequests(products.products)
        val deliveryTarget = preparedOrder.deliveryTarget
        // Only an address target contributes an address id and details. A pickup point target, or
        // any other target, sends both as null and relies on pickupPointId below instead.
        val (deliveryAddressId, deliveryAddress) = if (deliveryTarget is DeliveryTarget.ToAddress) {
            val address = deliveryTarget.deliveryAddress
            val details = address.details
            // Address details are sent only when at least one of their parts is filled in.
            val mappedAddress = if (listOf(details.city, details.home, details.street, details.apartment).all { it.isBlank() }) {
                null
            } else {
                AddressDetailsResponse(
                    address.details.city,
                    address.details.street,
                    address.details.home,
                    address.details.apartment
                )
            }
            // The address id is sent even when the details were reduced to null because every part
            // was blank.
            Pair(address.id.value, mappedAddress)
        } else {
            Pair(null, null)
        }
        return createOrder(
            OrderRequest.OrderRequestBuilder.create(
                pickupPointId = (deliveryTarget as? DeliveryTarget.ToPickupPoint)?.pickupPointId,
                deliveryAddressId = deliveryAddressId,
                deliveryAddress = deliveryAddress,
                deliveryOptionId = deliveryPaymentOptionId,
                products = cartItems,
                comment = finalPaymentId,
                contact = recipient,
                promoCodes = toUpperCodes(products),
                assistantCode = preparedOrder.assistantCode
            )
        ).subscribeOn(schedulers.io())
    }

    override fun getOrderDeliveries(orderId: String) =
        network.prepareRequest(orderApi.getOrderDeliveries(orderId))
            .map { it.toDeliveries() }
            .subscribeOn(schedulers.io())

    override fun createScannedProductsOrder(
        preparedOrder: PickupRetailOrder,
        productBalances: List<ProductBalance>,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        // The request is built inside fromCallable, so the work runs on the io scheduler at
        // subscription and not on the calling thread. A failure while building it surfaces as an
        // error of the Single.
        return Single.fromCallable(
            ScannedProductsCallable(productBalances, preparedOrder, this, deliveryPaymentOptionId, finalPaymentId, recipient)
        )
            .flatMap { createOrder(it) }
            .subscribeOn(schedulers.io())
    }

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
                deliveryMethod = preparedOrder.deliveryMethod,
                deliveryOptionId = deliveryPaymentOptionId,
                products = cartItems,
                comment = finalPaymentId,
                contact = recipient,
                promoCodes = toUpperCodes(products),
                assistantCode = preparedOrder.assistantCode
            )
        ).subscribeOn(schedulers.io())
    }

    override fun observeCart(): Observable<Unit> {
        // hide() exposes the subject only as an Observable, so callers cannot push values into it.
        // The subject is a PublishSubject, so subscribers see only the emissions made after they
        // subscribe.
        return prolongations.hide()
    }

    override fun getMySales(filter: PageRequest) =
        network.prepareRequest(orderApi.getSales(filter.toQueryMap()))
            .flatMap(OrderRepositoryGetMySalesInlinedToPageClosure(filter, this))
            .subscribeOn(schedulers.io())

    override fun observeOrders(): Observable<Unit> {
        return deliveryConfirmations.hide()
    }

    override fun cancelReclamation(id: String) =
        network.prepareRequest(orderApi.cancelReclamation(id))
            .map { it.toReclamation() }
            .doOnSuccess(OrderRepositoryCancelReclamationClosure2(this))
            .subscribeOn(schedulers.io())

    override fun getShortEmployeeById(id: String) =
        network.prepareRequest(orderApi.getEmployeeById(id))
            .map { it.toShortEmployee() }
            .subscribeOn(schedulers.io())

    override fun getSales(saleId: String) =
        network.prepareRequest(orderApi.getSaleById(saleId))
            .flatMap(OrderRepositoryGetSalesClosure(this))
            .subscribeOn(schedulers.io())

    override fun getReclamationForm(orderItemId: String) =
        network.prepareRequest(orderApi.submitReclamationForm(OrderItemRequest(orderItemId)))
            .map { it.toReclamationForm() }
            .subscribeOn(schedulers.io())

    override fun getOrderHistory(orderId: String) =
        network.prepareRequest(orderApi.getOrderHistory(orderId))
            .flatMap(OrderRepositoryToOrderClosure(this))
            .subscribeOn(schedulers.io())

    override fun submitOrderWithPayment(
        preparedOrder: ShopDelivery,
        deliveryPaymentOptionId: String,
        finalPaymentId: String?,
    ): Single<Order> {
        val recipient = preparedOrder.recipient ?: return Single.error(IllegalArgumentException("Recipient required!"))
        // Each scanned balance is sent as a barcode and count pair, in the same order as
        // preparedOrder.productBalances.
        val balances = preparedOrder.productBalances.map {
            ProductBalanceRequest(it.barcode, it.count)
        }
        val cartItems = toCartItemRequests(preparedOrder.cart.products)
        return createOrder(
            OrderRequest.OrderRequestBuilder.create(
                deliveryMethod = preparedOrder.deliveryMethod,
                deliveryOptionId = deliveryPaymentOptionId,
                products = cartItems,
                comment = finalPaymentId,
                contact = recipient,
                balances = balances,
                promoCodes = toUpperCodes(preparedOrder.cart),
                assistantCode = preparedOrder.assistantCode
            )
        ).subscribeOn(schedulers.io())
    }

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
    ) = Flowable.create(
        OrderRepositoryCreateReclamation(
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
        ),
        BackpressureStrategy.BUFFER
    )
        .map { it.toReclamation() }
        .doOnNext(OrderRepositoryCreateReclamationClosure2(this))
        .subscribeOn(schedulers.io())

    override fun getOrderSubject() = subject

    override fun subscribeToOrderCreation() =
        Observable.create<Order> { emitter ->
            val listener = OrderRepositorySubscribeToOrderCreationListenerClosure1x1(emitter)
            listeners.add(listener)
            // The listener is removed when the subscription is disposed, so a disposed subscriber
            // stays out of the list.
            emitter.setCancellable { listeners.remove(listener) }
        }.subscribeOn(schedulers.computation())

    override suspend fun prolongOrder(orderId: String): Result2<Order> {
        // safeApiCall wraps the whole call, including populate(...).await(), so a failure in
        // either step comes back as a non-success Result2 instead of a thrown exception.
        val res = safeApiCall(dispatchers) {
            populateListShopFromCache.populate(
                orderApi.prolongOrder(orderId).toOrder(false, false)
            ).await()
        }

        // Observers of observeCart are notified only after a successful prolongation. The emission
        // happens after the call completes, before the result is returned.
        if (res is Result2.Success) {
            prolongations.onNext(Unit)
        }

        return res
    }

    override suspend fun confirmOrderDelivery(deliveryId: String): Result2<Order2> {
        val res = safeApiCall(dispatchers) {
            orderApi.confirmOrderDelivery(deliveryId).toDelivery()
        }

        // Observers of observeOrders are signalled only when confirmation succeeds. A failed call
        // returns its result without emitting anything.
        if (res is Result2.Success) {
            deliveryConfirmations.onNext(Unit)
        }

        return res
    }

    override fun cancelOrder(orderId: String) =
        network.prepareRequest(orderApi.cancelOrder(orderId))
            .flatMap(OrderRepositoryCancelOrderClosure(this))
            .subscribeOn(schedulers.io())

    override fun getShortEmployeeByUsername(username: String) =
        network.prepareRequest(orderApi.getShortEmployeeByUsername(username))
            .map { it.toShortEmployee() }
            .subscribeOn(schedulers.io())

    override fun getReclamations(
        page: Int,
        size: Int,
    ) = network.prepareRequest(orderApi.getReclamations(page, size))
        .map { it.toReclamations() }
        .subscribeOn(schedulers.io())

    override fun getOrderMaybe() = Maybe.fromCallable(ObserveOrderMaybeCallable(this))

    /**
     * This is a Completable built with fromAction, so nothing runs until it is subscribed. It also
     * has no subscribeOn, so the action runs on the subscribing thread.
     */
    override fun cancelPayment(orderId: String?) = Completable.fromAction(RepositoryAction(1, this, orderId))

    override fun getMyOrders(
        deliveryTimeType: OrderDeliveryType?,
        page: Int,
        size: Int,
    ) = network.prepareRequest(orderApi.getOrders(DeliveryType.from(deliveryTimeType)?.value, page, size))
        .map { it.toOrders() }
        .flatMap(OrderRepositoryGetMyOrdersClosure2(this))
        .subscribeOn(schedulers.io())

    override fun getReclamation(id: String) =
        network.prepareRequest(orderApi.getReclamationById(id))
            .map { it.toReclamation() }
            .subscribeOn(schedulers.io())

    private fun createOrder(request: OrderRequest): Single<Order> {
        // Every order submission path funnels through here, so the success side effects below run
        // once per placed order and never for a failed one. Any error is rewritten by toOrderError
        // before it reaches the caller, which therefore never sees the raw network failure.
        return network.prepareRequest(orderApi.placeOrder(request, 2))
            .flatMap(OrderRepositoryToOrderClosure(this))
            .doOnSuccess(OrderRepositoryCreateOrderClosure(this))
            .doOnSuccess(OrderRepositoryCreateOrderClosure2(this))
            .onErrorResumeNext { error -> Single.error(error.toOrderError()) }
            .subscribeOn(schedulers.io())
    }

    companion object {

        @JvmStatic
        internal fun toUpperCodes(products: ProductsCart): List<PromoCodeRequest> {
            // Promo codes that came back with an error are dropped, so only accepted codes reach
            // the order request. Each surviving code is uppercased with the device's default
            // locale. For example, "sale10" becomes "SALE10". A locale with special casing rules
            // can map the same letters differently.
            return products.promoCodes.filter {
                it.error == null
            }.map { PromoCodeRequest(it.code.uppercase(Locale.getDefault())) }
        }
    }
}
