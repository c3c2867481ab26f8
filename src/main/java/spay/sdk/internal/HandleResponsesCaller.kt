/*
 * Wraps one call to interactor.getOrderScreenData with the stored request params and dispatcher,
 * as a no-argument suspend function.
 */
package spay.sdk.internal

import kotlinx.coroutines.CoroutineDispatcher
import app.di3.OrderScreenInteractorRequestParams

internal class HandleResponsesCaller(
    val interactor: OrderScreenInteractor,
    val response: OrderScreenInteractorRequestParams,
    val callScope: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        interactor.getOrderScreenData(response, callScope)
    }
}
