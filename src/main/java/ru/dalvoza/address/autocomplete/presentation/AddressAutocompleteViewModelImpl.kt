/*
 * Connects an address autocomplete store to the UI. Store state becomes screen state objects, and
 * store labels become UI labels. The callbacks in each screen state (query change, suggestion
 * click, retry) each call store.accept with the matching intent. The store is held by the
 * component's instance keeper, so it is retained across configuration changes. Labels are
 * delivered on the UI scheduler.
 */
package ru.dalvoza.address.autocomplete.presentation

import com.arkivanov.decompose.value.Value
import com.arkivanov.decompose.value.operator.map
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.mvikotlin.core.instancekeeper.getStore
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import mvi.asStore
import ru.dalvoza.address.autocomplete.domain.AddressAutocompleteStore
import ru.dalvoza.address.autocomplete.domain.AddressAutocompleteStoreFactory
import ru.dalvoza.address.autocomplete.domain.AddressAutocompleteStoreFactoryCreateClosure
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.utils.mvikotlin.rxjava.toObservable

internal class AddressAutocompleteViewModelImpl(
    private val storeFactory: AddressAutocompleteStoreFactory.Dependencies,
    resourceManager: AddressAutocompleteView,
    private val schedulers: RxSchedulers,
    componentContext: ComponentContext
) : ComponentContext by componentContext {

    /**
     * getStore runs the factory lambda only when no store is already kept under this class key;
     * otherwise the retained store is reused.
     */
    private val store: AddressAutocompleteStore =
        componentContext.instanceKeeper.getStore<AddressAutocompleteStore>(AddressAutocompleteStore::class) {
            AddressAutocompleteStoreFactoryCreateClosure(storeFactory.createStoreFactory())
        }

    /**
     * Each store label maps to exactly one UI label through a one-element list, and emissions are
     * switched to the UI scheduler.
     */
    val labels: Observable<Label> = store.toObservable()
        .flatMapIterable<Label> {
            when (it) {
                is AddressAutocompleteStore.Label.AddressSelected -> {
                    listOf(Label.AddressSelected(it.address))
                }
            }
        }
        .mergeWith(PublishSubject.create<Label>())
        .observeOn(schedulers.ui())

    /**
     * Every state emission rebuilds the screen state, including a new callback that turns typed
     * text into a QueryChanged intent.
     */
    val screenStates: Value<AddressAutocompleteScreenState> = store.asStore().map { state ->
        AddressAutocompleteScreenState(searchState(state.searchState, state.query), state.query) { newQuery ->
            store.accept(
                AddressAutocompleteStore.Intent2.QueryChanged(newQuery)
            )
        }
    }

    private fun searchState(
        it: AddressAutocompleteStore.SearchState,
        query: String
    ): AutocompleteState {
        return when (it) {
            is AddressAutocompleteStore.SearchState.Idle -> AutocompleteState.Empty
            is AddressAutocompleteStore.SearchState.Error -> AutocompleteState.Error(it.error, ::onRetryClick)
            is AddressAutocompleteStore.SearchState.Ready -> {
                val suggestions = it.suggestions
                // Each suggestion gets a click callback that sends SuggestionSelected; for
                // example, Ready with no suggestions and query "" gives Initial, and with "ab"
                // gives Empty.
                if (suggestions.isNotEmpty()) {
                    AutocompleteState.Ready(suggestions.map { suggestion ->
                        SuggestionViewModel(suggestion.name, suggestion.unrestrictedName) {
                            store.accept(
                                AddressAutocompleteStore.Intent2.SuggestionSelected(suggestion)
                            )
                        }
                    })
                } else {
                    // No suggestions: the state depends on whether anything was typed yet
                    if (query.isEmpty()) AutocompleteState.Initial else AutocompleteState.Empty
                }
            }
        }
    }

    /**
     * Retry only dismisses the error through the store and sends no search intent itself.
     */
    private fun onRetryClick() {
        store.accept(AddressAutocompleteStore.Intent2.DismissError)
    }

    interface Factory {
        fun create(
            componentContext: ComponentContext
        ): AddressAutocompleteViewModelImpl
    }
}
