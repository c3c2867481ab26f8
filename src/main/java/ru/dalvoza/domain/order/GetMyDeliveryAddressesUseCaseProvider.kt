/*
 * Builds a new GetMyDeliveryAddressesUseCase on each get, first asking the orders factory for a
 * fresh GetMyOrdersUseCase.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider

class GetMyDeliveryAddressesUseCaseProvider(
  getMyOrders: GetMyOrdersUseCaseProvider
) : Factory<GetMyDeliveryAddressesUseCase> {
  private val getMyOrdersProvider: Provider<GetMyOrdersUseCase> = getMyOrders

  override fun get(): GetMyDeliveryAddressesUseCase {
    return GetMyDeliveryAddressesUseCase(getMyOrdersProvider.get())
  }
}
