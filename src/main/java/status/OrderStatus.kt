package status

/**
 * The delivery as the server returns it once its receipt is confirmed (OrderDataSource.fetchOrderStatus).
 */
typealias OrderStatus = ru.dalvoza.data.order.Order2
