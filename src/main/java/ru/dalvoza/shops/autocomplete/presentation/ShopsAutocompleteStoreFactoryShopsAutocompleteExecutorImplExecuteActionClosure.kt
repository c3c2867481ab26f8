/*
 * A suspend block that searches suggestions for the factory's store name and sends the result to
 * the executor as a Ready state. Any outcome other than success gives an empty suggestion list,
 * and so does a missing store name.
 */
package ru.dalvoza.shops.autocomplete.presentation

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.State
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory.Message

internal class ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteActionClosure(
    private val factory: ShopsAutocompleteStoreFactory,
    private val executor: ShopsAutocompleteStoreFactory.ExecutorImpl,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // If storeName is null, no search runs and result stays null, so the else branch below is
        // taken.
        val result = factory.storeName?.let {
            factory.shopsDataSource.searchSuggestions(it)
        }

        executor.dispatchMessage(
            when (result) {
                is Result.Success -> Message.StateChanged(
                    State.Ready(result.data)
                )

                else -> Message.StateChanged(
                    State.Ready(
                        emptyList()
                    )
                )
            }
        )
    }
}
