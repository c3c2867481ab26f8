/*
 * Reads the loading status out of a Loading state, and the body itself never suspends.
 */
package spay.sdk.internal

internal class LoadingStatusCollector {

    suspend fun invokeSuspend(state: BnplUiState.Loading) = state.loadingStatus
}
