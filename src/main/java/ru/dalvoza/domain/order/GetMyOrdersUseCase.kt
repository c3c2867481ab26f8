package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

class GetMyOrdersUseCase(private val orderDataSource: OrderDataSource)
  : UseCase<GetMyOrdersUseCase.GetMyOrdersParams, Single<List<Order>>>() {

  /**
   * Orders per page; defaults to 10 and is read on every call to execute.
   */
  public var pageSize: Int = 10

  class GetMyOrdersParams(val page: Int, val deliveryType: OrderDeliveryType?)

  override fun execute(params: GetMyOrdersParams) : Single<List<Order>> {
      /**
       * Page number and delivery type are passed through unchanged; a null type is allowed.
       */
      return orderDataSource.getDeliveryEstimate(params.deliveryType, params.page, pageSize)
  }
}
