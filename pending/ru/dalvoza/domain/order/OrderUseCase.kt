package ru.dalvoza.domain.order

import android.support.v4.media.a_2

class OrderUseCase(
    private val orderDataSource: OrderDataSource
) : a_2<OrderUseCase.OrderIdParams, Order>() {
    /**
     * The orderId constructor parameter is not a property, so the value is not kept on the params
     * object.
     */
    class OrderIdParams(orderId: String)
}
