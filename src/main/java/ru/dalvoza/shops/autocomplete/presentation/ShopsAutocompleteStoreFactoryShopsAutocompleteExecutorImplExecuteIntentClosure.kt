/*
 * Handles a query change. It sends Loading, waits 300 ms, then searches suggestions for the new
 * query. It then sends Ready with the results, or reports the error and sends Ready with an empty
 * list. The intent passed in must be Action.QueryChanged.
 */
package ru.dalvoza.shops.autocomplete.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.ErrorReporter
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.State
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory.Message

internal class ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteIntentClosure(
    private val executor: ShopsAutocompleteStoreFactory.ExecutorImpl,
    private val factory: ShopsAutocompleteStoreFactory,
    private val intent: ShopsAutocompleteStore.Action,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        executor.dispatchMessage(Message.StateChanged(State.Loading))
        // The pause comes after Loading has been sent. If the enclosing scope is cancelled during
        // the pause, delay throws and no search runs.
        delay(300L)
        val query = (intent as ShopsAutocompleteStore.Action.QueryChanged).query
        val result = factory.shopsDataSource.searchSuggestions(
            query = query
        )
        when (result) {
            is Result.Error -> {
                ErrorReporter.d(result.throwable)
                executor.dispatchMessage(
                    Message.StateChanged(
                        State.Ready(
                            emptyList()
                        )
                    )
                )
            }

            is Result.Success -> executor.dispatchMessage(
                Message.StateChanged(
                    State.Ready(
                        result.data
                    )
                )
            )
        }
    }
}
