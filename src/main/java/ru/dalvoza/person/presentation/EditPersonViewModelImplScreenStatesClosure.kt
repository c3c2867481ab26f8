/*
 * Converts each EditPersonStore.State into a StateWithToolbarState that pairs a ScreenState with a
 * toolbar title and a back handler. Loading maps directly, and Error's retry sends Submit to the
 * component's store. Ready builds four InputState fields whose edits go back through the
 * component's onNameChanged, onSurnameChanged, onPatronymicChanged and onPhoneChanged. Taps on the
 * fields push suggestion states onto component.events rather than into the store. Error texts, the
 * attention message and the title all come from component.resourceManager, chosen by the
 * visibility flags in the state and by component.personType.
 */
package ru.dalvoza.person.presentation

import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.profile.suggestions.PersonNameType
import ru.dalvoza.person.domain.EditPersonStore
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.InputState

/**
 * Maps the store state to the screen state shown under the toolbar.
 */
internal class EditPersonViewModelImplScreenStatesClosure(
    private val component: EditPersonViewModelImpl,
) : (EditPersonStore.State) -> StateWithToolbarState<ScreenState> {
    /**
     * Builds a fresh StateWithToolbarState on every call, and the title and back handler are
     * computed whichever branch is taken, so Loading and Error get the same toolbar as Ready.
     */
    override fun invoke(state: EditPersonStore.State): StateWithToolbarState<ScreenState> = StateWithToolbarState(
        state = when (state) {
            is EditPersonStore.State.Loading -> ScreenState.Loading
            is EditPersonStore.State.Error -> ScreenState.Error(
                error = state.error,
                onRetryClick = { component.store.accept(EditPersonStore.Intent.Submit) },
            )
            is EditPersonStore.State.Ready -> ScreenState.Ready(
                nameTextFieldState = InputState(
                    initialText = state.name,
                    onValueChange = component::onNameChanged,
                ),
                surnameTextFieldState = InputState(
                    initialText = state.surname,
                    onValueChange = component::onSurnameChanged,
                ),
                patronymicTextFieldState = InputState(
                    initialText = state.patronymic,
                    onValueChange = component::onPatronymicChanged,
                ),
                phoneTextFieldState = InputState(
                    initialText = if (state.phone.isNotEmpty()) {
                        // The mask is applied only to a non-empty phone; an empty phone passes
                        // through unchanged, so applyMask is never called with an empty string.
                        MoneyFormatter.applyMask(state.phone)
                    } else {
                        state.phone
                    },
                    onValueChange = component::onPhoneChanged,
                ),
                surnameError = if (state.surnameErrorVisible) {
                    // Surname, name and phone errors follow one pattern: the string is looked up
                    // only while the matching flag in state is true, and null is passed otherwise.
                    component.resourceManager.getString(R.string.edit_person_error_surname)
                } else {
                    null
                },
                nameError = if (state.nameErrorVisible) {
                    component.resourceManager.getString(R.string.edit_person_error_name)
                } else {
                    null
                },
                phoneError = if (state.phoneErrorVisible) {
                    component.resourceManager.getString(R.string.edit_person_error_phone)
                } else {
                    null
                },
                attentionMessage = if (component.personType == PersonType.USER) {
                    // USER gets the user info text and every other PersonType gets the guest text;
                    // the same USER test also disables the phone field and gates the phone
                    // suggestions below.
                    component.resourceManager.getString(R.string.edit_person_user_info)
                } else {
                    component.resourceManager.getString(R.string.edit_person_guest_info)
                },
                phoneIsEnabled = component.personType != PersonType.USER,
                saveClick = {
                    component.store.accept(EditPersonStore.Intent.Dismiss)
                },
                onSurnameClick = {
                    component.events.accept(
                        EditPersonComponent.SuggestionsState.Suggestions(
                            text = state.surname,
                            personNameType = PersonNameType.SURNAME,
                        )
                    )
                },
                onNameClick = {
                    component.events.accept(
                        EditPersonComponent.SuggestionsState.Suggestions(
                            text = state.name,
                            personNameType = PersonNameType.NAME,
                        )
                    )
                },
                onPatronymicClick = {
                    component.events.accept(
                        EditPersonComponent.SuggestionsState.Suggestions(
                            text = state.patronymic,
                            personNameType = PersonNameType.PATRONYMIC,
                        )
                    )
                },
                onPhoneClick = {
                    // The user's own phone cannot be picked from suggestions
                    if (component.personType != PersonType.USER) {
                        // Sends the raw store phone, not the masked text shown in the field.
                        component.events.accept(
                            EditPersonComponent.SuggestionsState.PhoneSuggestions(
                                phone = state.phone
                            )
                        )
                    }
                },
            )
        },
        title = if (component.personType == PersonType.USER) {
            // Uses the same USER-versus-everything-else split as the attention message.
            component.resourceManager.getString(R.string.edit_person_title_user)
        } else {
            component.resourceManager.getString(R.string.edit_person_title_guest)
        },
        onBackPressed = {
            component.events.accept(EditPersonComponent.SuggestionsState.NoSuggestions)
        }
    )
}
