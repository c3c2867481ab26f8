package ru.dalvoza.domain.order

import mi.a_2
import vh.c_2
import vh.g_2

class GetMyOrdersUseCaseProvider(
  orderDataSource: g_2<OrderDataSource>
): c_2<GetMyOrdersUseCase> {
  private val orderDataSourceProvider: a_2<OrderDataSource> = orderDataSource

  /**
   * Builds a new use case per call from the current data source.
   */
  override fun get(): GetMyOrdersUseCase {
    return GetMyOrdersUseCase(orderDataSourceProvider.get())
  }
}
