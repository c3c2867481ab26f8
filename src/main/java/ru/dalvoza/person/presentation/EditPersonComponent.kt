/*
 * Contract for the screen that edits a person's surname, name, patronymic and phone. The four
 * change callbacks take user input, screenStates publishes each rendered state with its toolbar,
 * and labels delivers one-off suggestion events.
 */
package ru.dalvoza.person.presentation

import com.arkivanov.decompose.value.Value

import kotlinx.coroutines.flow.Flow

import ru.dalvoza.domain.profile.suggestions.PersonNameType

interface EditPersonComponent {

    /**
     * Each label either clears suggestions, offers text for one PersonNameType, or offers a phone
     * value.
     */
    sealed interface SuggestionsState {
        object NoSuggestions : SuggestionsState
        data class Suggestions(
            val text: String,
            val personNameType : PersonNameType
        ) : SuggestionsState

        data class PhoneSuggestions(val phone: String) : SuggestionsState
    }

    val labels: Flow<SuggestionsState>
    val screenStates: Value<StateWithToolbarState<ScreenState>>

    fun onPatronymicChanged(patronymic: String)
    fun onNameChanged(name: String)
    fun onPhoneChanged(phone: String)
    fun onSurnameChanged(surname: String)
}
