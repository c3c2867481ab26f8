package ru.dalvoza.domain.order

import mi.a_2
import ru.dalvoza.customer.presentation.di.CustomerAppComponent
import vh.c_2

class GetOrderUseCaseProvider(
  orderDataSource: CustomerAppComponent.OrderProvider
) : c_2<GetOrderUseCase2> {
  /**
   * The component's order provider is held under the data-source provider type.
   */
  private val orderDataSourceProvider: a_2<OrderDataSource> = orderDataSource

  override fun get() = GetOrderUseCase2(orderDataSourceProvider.get())
}
