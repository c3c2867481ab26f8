/*
 * Passes the page request straight to the order data source and returns its result typed only as
 * Any, so callers must cast it to use it.
 */
package ru.dalvoza.domain.order

import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.PageRequest

class GetOrderUseCase2 (private val orderDataSource: OrderDataSource)
  : UseCase<GetOrderUseCase2.GetOrderParams, Any>() {

  class GetOrderParams(val pageRequest: PageRequest)

  /**
   * One page of the customer's shop receipts (sales).
   */
  override fun execute(params: GetOrderParams): Any = orderDataSource.getOrdersPage(params.pageRequest)
}
