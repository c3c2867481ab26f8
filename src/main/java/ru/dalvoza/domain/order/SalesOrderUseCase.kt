/*
 * Forwards the sales id to getOrderPayments, retyping its Single.
 */
package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.UseCase

/**
 * Loads one purchase in a shop (its check and products) by its id, for the order details screen.
 */
class SalesOrderUseCase(
    private val orderDataSource: OrderDataSource
) : UseCase<SalesOrderUseCase.Params, Single<Sales>>() {

    class Params(val salesId: String)

    /**
     * Erased generics make this cast unchecked; a wrong value fails later, where it's used as
     * Sales.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(params: Params): Single<Sales> =
        orderDataSource.getOrderPayments(params.salesId) as Single<Sales>
}
