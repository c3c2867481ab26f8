/*
 * Submits a prepared order through OrderDataSource and returns the source's Single as a new Single
 * on the IO dispatcher. The submit call is chosen by the OrderDelivery subtype.
 */
package ru.dalvoza.domain.order

import appinfo.ApplicationInfo
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.auth.AuthDataSource
import ru.dalvoza.domain.cart.CartService
import io.reactivex.Single

class CreateOrder(
    private val dispatchers: CoroutineDispatchers,
    private val applicationInfo: ApplicationInfo,
    private val authDataSource: AuthDataSource,
    private val orderDataSource: OrderDataSource,
    private val cartDataSource: CartService,
) {

    operator fun invoke(
        preparedOrder: OrderDelivery,
        deliveryPaymentOptionId: String,
        comment: String?,
    ): Single<Order> = rxSingle(dispatchers.io) {
        // ShopDelivery, DeliveryOrder2 and PickupOrder each map to their own submit call, and the
        // comment, which may be null, is passed through unchanged. Any other value is thrown
        // inside rxSingle, so it reaches the subscriber as an IllegalArgumentException error and
        // never reaches the source.
        when (preparedOrder) {
            is OrderDelivery.ShopDelivery ->
                orderDataSource.submitOrderWithPayment(preparedOrder, deliveryPaymentOptionId, comment)
            is OrderDelivery.DeliveryOrder2 ->
                orderDataSource.submitCustomerOrder(preparedOrder, deliveryPaymentOptionId, comment)
            is OrderDelivery.PickupOrder ->
                orderDataSource.submitSellerOrder(preparedOrder, deliveryPaymentOptionId, comment)
            else -> throw IllegalArgumentException("Unsupported order: $preparedOrder")
        }.await()
    }
}
