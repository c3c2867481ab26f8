package ru.dalvoza.domain.order

import delivery2.DeliveryAddress
import io.reactivex.internal.operators.completable.d_2
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn
import io.reactivex.internal.operators.maybe.e_2
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.observable.v_2
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.a_2
import app.order2.ContactDetails
import app.order2.PassportInfo
import app.order2.RefundDetails
import ru.dalvoza.domain.Result2
import ru.dalvoza.domain.common.PageRequest
import ru.dalvoza.domain.order.reclamation.Reclamation
import rx.Single
import status.OrderStatus

/**
 * Suspend methods return a Result2 wrapper, while the rest return deferred Rx sources that do no
 * work until subscribed.
 */
interface OrderDataSource {
    suspend fun fetchOrder(orderId: String): Result2<Order>

    fun getOrdersPage(page: Int, pageSize: Int): SingleSubscribeOn<*>

    fun getOrdersPage(requestItems: PageRequest?): SingleSubscribeOn<*>

    fun getOrderHistory(orderId: String): SingleSubscribeOn<*>

    suspend fun fetchOrderStatus(orderId: String): Result2<OrderStatus>

    fun observeOrderChanges(): ObservableSubscribeOn<*>

    fun observeCart(): v_2<*>

    fun getOrderCode(orderId: String): SingleSubscribeOn<*>

    fun observeOrders(): v_2<*>

    fun getOrderTracking(orderId: String): SingleSubscribeOn<*>

    fun observeOrderMaybe(): e_2<*>
    fun observeOrderSubject(): a_2<*>

    /**
     * The orderId is nullable here, unlike every other per-order call.
     */
    fun cancelPayment(orderId: String?): d_2

    fun getOrderReceipt(orderId: String): SingleSubscribeOn<*>

    fun getOrderPayments(orderId: String): SingleSubscribeOn<*>

    fun getOrderPreview(orderId: String): SingleSubscribeOn<*>

    fun getOrderDetails(orderId: String): SingleSubscribeOn<*>

    fun getDeliveryOptions(orderId: String): SingleSubscribeOn<*>

    fun getOrderInfo(orderId: String): SingleSubscribeOn<*>

    /**
     * Coordinates are passed as Int, so callers must convert them to whole numbers before the
     * call.
     */
    fun getDeliveryEstimate(
        deliveryType: OrderDeliveryType?,
        latitude: Int,
        longitude: Int
    ): SingleSubscribeOn<*>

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

    /**
     * Only the reorder submit takes an explicit product list; the other submit methods send the
     * prepared order alone.
     */
    fun submitReorder(
        preparedOrder: OrderDelivery.PickupRetailOrder,
        reorderList: List<ProductBalance>,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order>

    /**
     * Refund bank details and pickup address are optional; the comment and contact data are always
     * required.
     */
    fun createReclamation(
        product : List<*>,
        orderId: String,
        selectedProduct: List<*>,
        userModel: ContactDetails,
        passport: PassportInfo,
        reasonReturn: Reclamation.RefundType,
        bankDetails: RefundDetails?,
        photo: List<*>,
        commentClient: String,
        takeMeAddress: DeliveryAddress?,
    ): FlowableSubscribeOn<*>
}
