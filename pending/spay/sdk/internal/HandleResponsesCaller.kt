package spay.sdk.internal

import kotlinx.coroutines.b0_2
import app.di3.OrderScreenRequestParams

/**
 * Wraps one handleResponse call so it can be passed around as a suspend function.
 */
internal class HandleResponsesCaller(
    val interactor: OrderScreenInteractor,
    val response: OrderScreenRequestParams,
    val callScope: b0_2,
) : suspend () -> Unit {
    override suspend fun invoke() {
        interactor.handleResponse(response, callScope)
    }
}
