/*
 * Adapts the store's label flow into SuggestionsState values: each Suggestions label becomes a
 * Suggestions state with the label's text and name type, and each Hidden label becomes
 * NoSuggestions.
 */
package ru.dalvoza.person.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.person.domain.EditPersonStore

/**
 * Turns store labels into suggestion states.
 */
internal class EditPersonViewModelImplSpecialInlinedMapNotNullClosure(
    private val upstream: Flow<EditPersonStore.Label>,
) : Flow<EditPersonComponent.SuggestionsState> {
    /**
     * Each call to collect starts its own collection of upstream, and states are emitted in the
     * collector's coroutine one per label, in arrival order.
     */
    override suspend fun collect(collector: FlowCollector<EditPersonComponent.SuggestionsState>) {
        upstream
            .collect { label: EditPersonStore.Label ->
                when (label) {
                    is EditPersonStore.Label.Suggestions -> collector.emit(
                        EditPersonComponent.SuggestionsState.Suggestions(
                            text = label.text as String,
                            personNameType = label.personNameType as PersonNameType,
                        )
                    )
                    is EditPersonStore.Label.Hidden -> collector.emit(EditPersonComponent.SuggestionsState.NoSuggestions)
                }
            }
    }
}
