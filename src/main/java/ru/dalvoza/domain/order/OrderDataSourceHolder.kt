/*
 * Exposes one fixed OrderDataSource as a use case whose Single emits that same instance.
 */
package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.SuspendableSingleUseCase

class OrderDataSourceHolder(
    val orderDataSource: OrderDataSource
) : SuspendableSingleUseCase<OrderDataSource>() {
    override fun createSingle(): Single<OrderDataSource> = Single.just(orderDataSource)
}
