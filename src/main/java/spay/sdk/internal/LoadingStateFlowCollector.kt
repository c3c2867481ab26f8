/*
 * Forwards each Outcome's state to upstream; the cast throws unless that state is
 * BnplUiState.Loading.
 */
package spay.sdk.internal

import app.di3.Outcome
import kotlinx.coroutines.flow.FlowCollector

private class LoadingStateFlowCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        upstream.emit(value.state as BnplUiState.Loading as T)
    }
}
