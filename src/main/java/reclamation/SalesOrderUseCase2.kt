/*
 * Hands out the order data source's subject stream as this use case's result, typed as reclamation
 * requests; params are not read, so every call returns the same data source's stream.
 */
package reclamation

import app.order2.ReclamationRequest
import io.reactivex.Observable
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.UseCase
import ru.dalvoza.domain.order.OrderDataSource

/**
 * The returns (reclamations) that the customer creates or cancels from now on, so that an open
 * order reloads when one of its products is returned.
 */
class SalesOrderUseCase2(
    private val orderDataSource: OrderDataSource
) : UseCase<SharedInstanceHolder, Observable<ReclamationRequest>>() {

    /**
     * The cast is unchecked: generics are erased, so nothing is checked here and an item's type is
     * checked only where a subscriber uses it as a ReclamationRequest.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(params: SharedInstanceHolder): Observable<ReclamationRequest> =
        orderDataSource.observeOrderSubject() as Observable<ReclamationRequest>
}
