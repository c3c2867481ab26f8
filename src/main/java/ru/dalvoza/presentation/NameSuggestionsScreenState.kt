/*
 * The three states a name-suggestion screen renders: loading, a ready input with suggestions and
 * callbacks, or an error with a retry callback.
 */
package ru.dalvoza.presentation

import kotlinx.collections.immutable.ImmutableList as e_2
import ru.dalvoza.PersonResult
import ru.pridano.design.compose.designsystem.InputState

sealed interface NameSuggestionsScreenState {

    object Loading : NameSuggestionsScreenState

    /**
     * Because it holds lambdas, equality depends on their identity, so two Ready values with equal
     * text but newly built callbacks compare unequal.
     */
    data class Ready(
        val labelTextField: String,
        val textFieldState: InputState,
        val nameSuggestions: e_2<PersonResult>,
        val onApply: () -> Unit,
        val onSelectPerson: (PersonResult) -> Unit,
    ) : NameSuggestionsScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit
    ) : NameSuggestionsScreenState
}
