package ru.dalvoza.domain.order

import android.support.v4.media.a_2
import io.reactivex.internal.operators.single.SingleMap
import ru.dalvoza.domain.SharedInstanceHolder

class GetMyDeliveryAddressesUseCase(private val getMyOrders: GetMyOrdersUseCase)
    : a_2<SharedInstanceHolder, SingleMap<List<Order>, *>>() {
    // Loads the first page of delivery orders and maps it to their addresses
    override fun e(params: SharedInstanceHolder) = SingleMap(getMyOrders.e(GetMyOrdersUseCase.GetMyOrdersParams(1, OrderDeliveryType.DELIVERY))) { orders ->
        orders.map { it.address }
    }
}
