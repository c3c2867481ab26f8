/*
 * Maps each store label to a flow of view-model intents, so a Dismissed label becomes a
 * one-element flow holding Back.
 */
package ru.dalvoza.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.dalvoza.domain.NameChangeStore

class NameSuggestionsViewModelImplLabelsClosure :
    suspend (NameChangeStore.NameChangeLabel) -> Flow<NameSuggestionsViewModel.Intent2> {

    override suspend fun invoke(label: NameChangeStore.NameChangeLabel): Flow<NameSuggestionsViewModel.Intent2> {
        // The when is an expression without else, so any new label kind must be mapped here before
        // it compiles.
        return when (label) {
            NameChangeStore.NameChangeLabel.Dismissed -> listOf(NameSuggestionsViewModel.Intent2.Back).asFlow()
        }
    }
}
