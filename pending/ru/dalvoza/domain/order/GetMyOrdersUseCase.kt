package ru.dalvoza.domain.order

import android.support.v4.media.a_2
import yh.v_2

class GetMyOrdersUseCase(private val orderDataSource: OrderDataSource)
  : a_2<GetMyOrdersUseCase.GetMyOrdersParams, v_2<List<Order>>>() {

  /**
   * Orders per page; defaults to 10 and is read on every call to e.
   */
  public var pageSize: Int = 10

  class GetMyOrdersParams(val page: Int, val deliveryType: OrderDeliveryType?)

  override fun e(params: GetMyOrdersParams) : v_2<List<Order>> {
      /**
       * Page number and delivery type are passed through unchanged; a null type is allowed.
       */
      return orderDataSource.getDeliveryEstimate(params.deliveryType, params.page, pageSize)
  }
}
