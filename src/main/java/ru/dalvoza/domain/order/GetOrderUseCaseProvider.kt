/*
 * Makes a new GetOrderUseCase2 on each get, built around the OrderDataSource the provider
 * supplies.
 */
package ru.dalvoza.domain.order

import javax.inject.Provider
import dagger.internal.Factory

class GetOrderUseCaseProvider(
  orderDataSource: Provider<OrderDataSource>
) : Factory<GetOrderUseCase2> {
  private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

  override fun get() = GetOrderUseCase2(orderDataSourceProvider.get())
}
