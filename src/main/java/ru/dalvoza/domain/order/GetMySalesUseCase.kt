/*
 * Forwards the optional page request to getOrdersPage, widening the Single's page element type.
 */
package ru.dalvoza.domain.order

import io.reactivex.Single
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.common.UniversalPage
import ru.dalvoza.domain.common.PageRequest

/**
 * One page of the customer's purchases in shops (the "sales" tab of the orders list).
 */
class GetMySalesUseCase(
    private val orderDataSource: OrderDataSource
) : UseCase<GetMySalesUseCase.GetMySalesParams, Single<UniversalPage<Any>>>() {

    class GetMySalesParams(val pageRequest: PageRequest?)

    /**
     * Generics are erased, so this unchecked cast never fails here; a wrong element type fails
     * where items are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(params: GetMySalesParams): Single<UniversalPage<Any>> =
        orderDataSource.getOrdersPage(params.pageRequest) as Single<UniversalPage<Any>>
}
