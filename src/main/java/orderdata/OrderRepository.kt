/*
 * Builds the deliveries use case on each request.
 */
package orderdata

import javax.inject.Provider
import order.model.OrderDataHolder
import ru.dalvoza.domain.order.OrderDataSource

/** Provides the use case that loads an order's deliveries from the order data source. */
class OrderRepository(private val orderDataSource: Provider<OrderDataSource>) : Provider<OrderDataHolder> {
    /**
     * Each get() makes a new OrderDataHolder, with the data source fetched at that moment.
     */
    override fun get(): OrderDataHolder = OrderDataHolder(orderDataSource.get())
}
