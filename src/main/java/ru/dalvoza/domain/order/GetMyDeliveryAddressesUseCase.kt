package ru.dalvoza.domain.order

import delivery2.DeliveryAddress
import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.SharedInstanceHolder

class GetMyDeliveryAddressesUseCase(private val getMyOrders: GetMyOrdersUseCase)
    : UseCase<SharedInstanceHolder, Single<List<DeliveryAddress>>>() {
    // Loads the first page of delivery orders and maps it to their addresses
    override fun execute(params: SharedInstanceHolder) = getMyOrders.execute(GetMyOrdersUseCase.GetMyOrdersParams(1, OrderDeliveryType.DELIVERY)).map { orders ->
        orders.map { it.deliveryAddress }
    }
}
