/*
 * Supplies the executor and reducer for the address autocomplete store. The executor handles each
 * intent by reading the current state and launching data-source calls through the job field, so
 * only one call runs at a time. It turns each result into messages, which the reducer folds into a
 * new state. Typed queries are debounced, and a picked suggestion is resolved to a full address
 * and published as a label. A failed address lookup becomes an Error search state, which
 * DismissError undoes.
 */
package ru.dalvoza.address.autocomplete.domain

import addresses.AddressesDataSource
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalvoza.domain.Result2

internal class AddressAutocompleteStoreFactory internal constructor(
    val storeFactory: StoreFactory,
    private val addressesDataSource: AddressesDataSource
) {

    internal sealed interface Message2 {

        class ErrorOccurred(val err: Throwable) : Message2

        class SearchStateChanged(val newState: AddressAutocompleteStore.SearchState) : Message2

        class StateChanged(val newState: AddressAutocompleteStore.State) : Message2
    }

    internal sealed interface Action {
        object Init : Action
    }

    inner class ExecutorImpl : CoroutineExecutor<AddressAutocompleteStore.Intent2, Action, AddressAutocompleteStore.State, Message2, AddressAutocompleteStore.Label>() {

        // Assigning a new job cancels the previous one
        private var job: Job = Job()
            set(value) {
                field.cancel()
                field = value
            }

        override fun executeIntent(intent: AddressAutocompleteStore.Intent2) {
            super.executeIntent(intent)

            // This snapshot is taken before any coroutine starts; the suggestion branch later
            // restores it, so any fields changed in the meantime are overwritten.
            val state = state()

            when (intent){
                AddressAutocompleteStore.Intent2.DismissError -> {
                    val searchState = state.searchState
                    if (searchState is AddressAutocompleteStore.SearchState.Error){
                        dispatch(Message2.SearchStateChanged(searchState.previousState))
                        // Re-sends Init after restoring the previous search state; executeAction
                        // here only calls super.
                        forward(Action.Init)
                    }
                }
                is AddressAutocompleteStore.Intent2.SuggestionSelected -> {
                    // Replacing job cancels any pending query search, so its results cannot
                    // overwrite the selection.
                    job = scope.launch {

                        dispatch(Message2.SearchStateChanged(AddressAutocompleteStore.SearchState.Idle))

                        val result = addressesDataSource.getFullAddressInfoNew(intent.suggestion.unrestrictedName)

                        if (result is Result2.Success){
                            publish(AddressAutocompleteStore.Label.AddressSelected(result.data))
                            // Puts back the whole pre-selection state, including the suggestions
                            // that Idle cleared above.
                            dispatch(Message2.StateChanged(state))
                        } else if (result is Result2.Error){
                            // Restores the pre-selection search state first, so that ErrorOccurred
                            // records it as previousState for DismissError.
                            dispatch(Message2.SearchStateChanged(state.searchState))
                            dispatch(Message2.ErrorOccurred(result.throwable))
                        }
                    }
                }
                is AddressAutocompleteStore.Intent2.QueryChanged -> {
                    // The query updates at once, outside the job, so later typing never delays or
                    // cancels it.
                    dispatch(Message2.StateChanged(state.copy(query = intent.query)))

                    job = scope.launch {
                        dispatch(Message2.SearchStateChanged(AddressAutocompleteStore.SearchState.Idle))

                        // Acts as a debounce: a new QueryChanged within 300 ms cancels this job
                        // during the delay. Typing "a" and then "ab" quickly fetches suggestions
                        // only for "ab".
                        delay(300)

                        val result = addressesDataSource.getSuggestionsNew(intent.query)

                        if (result is Result2.Success){
                            dispatch(Message2.SearchStateChanged(AddressAutocompleteStore.SearchState.Ready(result.data)))
                        } else if (result is Result2.Error){
                            // A failed suggestion lookup shows an empty list instead of an Error
                            // state.
                            dispatch(Message2.SearchStateChanged(AddressAutocompleteStore.SearchState.Ready(listOf())))
                        }
                    }
                }
            }
        }

        override fun executeAction(action: Action) {
            super.executeAction(action)

        }
    }

    /**
     * ErrorOccurred wraps whatever search state is current as its previousState.
     */
    internal object Reducer : com.arkivanov.mvikotlin.core.store.Reducer<AddressAutocompleteStore.State, Message2> {
        override fun AddressAutocompleteStore.State.reduce(msg: Message2): AddressAutocompleteStore.State {

            return when (msg){
                is Message2.StateChanged -> msg.newState
                is Message2.SearchStateChanged -> copy(searchState = msg.newState)
                is Message2.ErrorOccurred -> copy(searchState = AddressAutocompleteStore.SearchState.Error(searchState, msg.err))
            }
        }
    }

    fun interface Dependencies {

        fun createStoreFactory(): AddressAutocompleteStoreFactory

    }

}
