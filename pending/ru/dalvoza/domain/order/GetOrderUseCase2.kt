package ru.dalvoza.domain.order

import android.support.v4.media.a_2
import ru.dalvoza.domain.common.PageRequest

class GetOrderUseCase2 (private val orderDataSource: OrderDataSource)
  : a_2<GetOrderUseCase2.GetOrderParams, Any>() {

  /**
   * The page request is only a constructor argument and is not stored as a property.
   */
  class GetOrderParams(pageRequest: PageRequest)
}
