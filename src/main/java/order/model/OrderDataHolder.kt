/*
 * Use case that loads an order's deliveries by order id from the order data source.
 */
package order.model

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

/**
 * Loads the deliveries of one order (the courier deliveries that the customer confirms).
 */
class OrderDataHolder(
    private val orderDataSource: OrderDataSource
) : UseCase<OrderDataHolder.Params, Single<List<OrderDelivery>>>() {

    class Params(val orderId: String)

    /**
     * The list cast is unchecked, so an element of another type fails only when it is read as an
     * OrderDelivery.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(params: Params): Single<List<OrderDelivery>> =
        orderDataSource.getDeliveryOptions(params.orderId).map { it as List<OrderDelivery> }
}
