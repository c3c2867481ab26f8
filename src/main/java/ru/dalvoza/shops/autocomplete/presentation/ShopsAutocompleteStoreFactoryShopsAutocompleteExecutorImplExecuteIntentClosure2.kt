/*
 * Handles a chosen suggestion. After sending Loading, it searches shops for the model's query and
 * uses the suggestion's name as the location. On success it publishes the shops found as an Output
 * label and puts back the earlier search state; on failure it sends an Error message.
 */
package ru.dalvoza.shops.autocomplete.presentation

import kotlinx.coroutines.CoroutineScope
import ru.dalvoza.domain.Result2 as Result
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStore.State
import ru.dalvoza.shops.autocomplete.presentation.ShopsAutocompleteStoreFactory.Message

internal class ShopsAutocompleteStoreFactoryShopsAutocompleteExecutorImplExecuteIntentClosure2(
    private val executor: ShopsAutocompleteStoreFactory.ExecutorImpl,
    private val factory: ShopsAutocompleteStoreFactory,
    private val intent: ShopsAutocompleteStore.Action,
    private val state: ShopsAutocompleteStore.Model,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        executor.dispatchMessage(Message.StateChanged(State.Loading))

        val suggestion = (intent as ShopsAutocompleteStore.Action.SuggestionChosen).suggestion
        val result = factory.shopsDataSource.searchShops(
            query = state.query,
            location = suggestion.name,
        )
        when (result) {
            is Result.Error -> executor.dispatchMessage(Message.Error(result.throwable))
            is Result.Success -> {
                executor.publishLabel(ShopsAutocompleteStore.Output.SuggestionChosen(result.data))
                // state is the snapshot taken when the block was built, so this restores the
                // searchState from before Loading was sent.
                executor.dispatchMessage(Message.StateChanged(state.searchState))
            }
        }
    }
}
