/*
 * A suspend block that searches suggestions for the query held in the store model and sends a
 * Ready state. A failed search is reported through ErrorReporter and shown as an empty list, not
 * as an error state.
 */
package ru.dalvoza.shops.autocomplete.presentation

import kotlinx.coroutines.CoroutineScope
import logging.ErrorReporter
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.State
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory.Message

internal class ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteActionClosure2(
    private val factory: ShopsAutocompleteStoreFactory,
    private val getState: () -> ShopsAutocompleteStore.Model,
    private val executor: ShopsAutocompleteStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // getState is called only when the block runs, so the query used is the one the model
        // holds at that moment, not when the block was built.
        val result = factory.shopsDataSource.searchSuggestions(
            query = getState().query
        )

        executor.dispatchMessage(
            when (result) {
                is Result.Error -> {
                    ErrorReporter.d(result.throwable)
                    Message.StateChanged(
                        State.Ready(
                            emptyList()
                        )
                    )
                }

                is Result.Success -> Message.StateChanged(
                    State.Ready(
                        result.data
                    )
                )
            }
        )
    }
}
