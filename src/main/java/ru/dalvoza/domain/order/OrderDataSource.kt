/*
 * Defines the order data contract. Single lookups are suspend functions returning Result2, while
 * other queries and streams use RxJava types. There is one submit method for each prepared-order
 * subtype, and CreateOrder chooses among them.
 */
package ru.dalvoza.domain.order

import delivery2.DeliveryAddress
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.order.reclamation.Reclamation
import io.reactivex.Single
import status.OrderStatus

interface OrderDataSource {
    suspend fun fetchOrder(orderId: String): Result2<Order>

    /**
     * Pages can be requested by explicit number and size, or by a PageRequest that may be null.
     * Like the other star-projected results, the element type is not stated in the contract.
     */
    fun getOrdersPage(page: Int, pageSize: Int): Single<*>

    fun getOrdersPage(requestItems: PageRequest?): Single<*>

    fun getOrderHistory(orderId: String): Single<ru.dalvoza.domain.order.assist.UserInfo2>

    suspend fun fetchOrderStatus(orderId: String): Result2<OrderStatus>

    fun observeOrderChanges(): Observable<*>

    fun observeCart(): Observable<*>

    fun getOrderCode(orderId: String): Single<*>

    fun observeOrders(): Observable<*>

    fun getOrderTracking(orderId: String): Single<Order>

    fun observeOrderMaybe(): Maybe<EmployeeChangeRecord>
    fun observeOrderSubject(): Subject<*>

    /**
     * Of all the order lookups, only this one takes a nullable orderId.
     */
    fun cancelPayment(orderId: String?): Completable

    fun getOrderReceipt(orderId: String): Single<*>

    fun getOrderPayments(orderId: String): Single<*>

    fun getOrderPreview(orderId: String): Single<ru.dalvoza.domain.order.assist.UserInfo2>

    fun getOrderDetails(orderId: String): Single<*>

    fun getDeliveryOptions(orderId: String): Single<*>

    fun getOrderInfo(orderId: String): Single<Order>

    /**
     * The coordinates are integers and deliveryType may be null. The answer is a list of orders.
     */
    fun getDeliveryEstimate(
        deliveryType: OrderDeliveryType?,
        latitude: Int,
        longitude: Int
    ): Single<List<Order>>

    /**
     * Each submit method accepts exactly one OrderDelivery subtype, so the compiler checks that
     * CreateOrder's when branches match their calls.
     */
    fun submitOrderWithPayment(
        preparedOrder: OrderDelivery.ShopDelivery,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order>

    fun submitCustomerOrder(
        preparedOrder: OrderDelivery.DeliveryOrder2,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order>

    fun submitSellerOrder(
        preparedOrder: OrderDelivery.PickupOrder,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order>

    fun submitReorder(
        preparedOrder: OrderDelivery.PickupRetailOrder,
        reorderList: List<ProductBalance>,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order>

    /**
     * Reclamations are emitted as a Flowable. bankDetails and takeMeAddress are the only optional
     * arguments.
     */
    fun createReclamation(
        product : List<String>,
        orderId: String,
        selectedProduct: List<String>,
        userModel: ContactDetails,
        passport: PassportInfo,
        reasonReturn: Reclamation.RefundType,
        bankDetails: RefundDetails?,
        photo: List<String>,
        commentClient: String,
        takeMeAddress: DeliveryAddress?,
    ): Flowable<Reclamation>
}
