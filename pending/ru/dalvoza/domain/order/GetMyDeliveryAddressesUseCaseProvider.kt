package ru.dalvoza.domain.order

import mi.a_2
import vh.c_2

class GetMyDeliveryAddressesUseCaseProvider(
  getMyOrders: GetMyOrdersUseCaseProvider
) : c_2<GetMyDeliveryAddressesUseCase> {
  private val getMyOrdersProvider: a_2<GetMyOrdersUseCase> = getMyOrders

  /**
   * Returns a new instance on every call, wrapping whatever the orders provider yields.
   */
  override fun get(): GetMyDeliveryAddressesUseCase {
    return GetMyDeliveryAddressesUseCase(getMyOrdersProvider.get())
  }
}
