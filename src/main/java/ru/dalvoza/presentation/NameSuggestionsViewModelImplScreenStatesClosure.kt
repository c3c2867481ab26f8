/*
 * Turns each name-change store state into a screen state: Initial shows loading, Ready builds the
 * text field and suggestion list, and the error state offers a retry through the view model. The
 * callbacks built here send typed text back into the store as intents or emit Apply intents on the
 * view model's events. The screen therefore never talks to the store directly.
 */
package ru.dalvoza.presentation

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.NameChangeStore
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.InputState

internal class NameSuggestionsViewModelImplScreenStatesClosure(
    private val viewModel: NameSuggestionsViewModelImpl,
) : (NameChangeStore.NameChangeState) -> NameSuggestionsScreenState {

    override fun invoke(storeState: NameChangeStore.NameChangeState): NameSuggestionsScreenState {
        return when (storeState) {
            is NameChangeStore.NameChangeState.Initial -> NameSuggestionsScreenState.Loading
            is NameChangeStore.NameChangeState.Ready -> readyState(storeState)
            is NameChangeStore.NameChangeState.ErrorState -> NameSuggestionsScreenState.Error(
                // The store's error state carries no cause (the reducer makes it without one).
                error = storeState.error ?: IllegalStateException("Name suggestions failed"),
                onRetryClick = viewModel::onRetryClick,
            )
        }
    }

    private fun readyState(storeState: NameChangeStore.NameChangeState.Ready): NameSuggestionsScreenState.Ready {
        val person = storeState.person
        // The field label follows the person's type; for example, PATRONYMIC shows the
        // suggestions_patronymic string.
        val labelTextField = when (person.type) {
            PersonNameType.SURNAME -> viewModel.resourceManager.getString2(R.string.suggestions_surname)
            PersonNameType.NAME -> viewModel.resourceManager.getString2(R.string.suggestions_name)
            PersonNameType.PATRONYMIC -> viewModel.resourceManager.getString2(R.string.suggestions_patronymic)
        }
        // Each edit sends a ChangeName intent with a copy of the person holding the new text, so
        // type and gender carry over unchanged.
        val textFieldState = InputState(
            initialText = person.name,
            onValueChange = { name ->
                viewModel.store.accept(
                    NameChangeStore.NameChangeIntent.ChangeName(
                        person = person.copy(name = name),
                    )
                )
            },
        )

        // Each suggestion is cut down to the one part that matches the field's type. For SURNAME,
        // a suggestion gives its surname and its gender.
        val nameSuggestions = storeState.nameSuggestions.map {
            PersonResult(
                name = when (person.type) {
                    PersonNameType.SURNAME -> it.surname
                    PersonNameType.NAME -> it.name
                    PersonNameType.PATRONYMIC -> it.patronymic
                },
                type = person.type,
                gender = it.gender,
            )
        }.toImmutableList()

        // The person is the one captured when this screen state was built, so Apply uses the name
        // held in that store state.
        val onApply: () -> Unit = {
            // Without an explicit gender, take it from the suggestion whose name matches the entered one
            val gender = person.gender
                ?: nameSuggestions.firstOrNull { it.name == person.name }?.gender
            viewModel.events.tryEmit(NameSuggestionsViewModel.Intent2.Apply(person.copy(gender = gender)))
        }
        // Picking a suggestion applies it as it is, with the gender that suggestion carried.
        val onSelectPerson: (PersonResult) -> Unit = {
            viewModel.events.tryEmit(NameSuggestionsViewModel.Intent2.Apply(it))
        }

        return NameSuggestionsScreenState.Ready(
            labelTextField = labelTextField,
            textFieldState = textFieldState,
            nameSuggestions = nameSuggestions,
            onApply = onApply,
            onSelectPerson = onSelectPerson,
        )
    }
}
