package ru.dalvoza.domain.order

import ru.dalvoza.domain.SuspendableSingleUseCase

/**
 * Holds an OrderDataSource as a use case producing OrderDataSource from Unit.
 */
class OrderDataSourceHolder(
    val orderDataSource: OrderDataSource
) : SuspendableSingleUseCase<OrderDataSource, Unit>() {
}
