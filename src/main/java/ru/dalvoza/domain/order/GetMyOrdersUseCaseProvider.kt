/*
 * Creates a GetMyOrdersUseCase on every get, giving it whatever OrderDataSource the injected
 * provider returns at that moment.
 */
package ru.dalvoza.domain.order

import dagger.internal.Factory
import javax.inject.Provider

class GetMyOrdersUseCaseProvider(
  orderDataSource: Provider<OrderDataSource>
): Factory<GetMyOrdersUseCase> {
  private val orderDataSourceProvider: Provider<OrderDataSource> = orderDataSource

  override fun get(): GetMyOrdersUseCase {
    return GetMyOrdersUseCase(orderDataSourceProvider.get())
  }
}
