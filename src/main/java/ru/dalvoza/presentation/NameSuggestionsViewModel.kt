/*
 * Contract for the name-suggestion screen: a Value of states to render, a Flow of one-off Intent2
 * events for navigation, and back handling.
 */
package ru.dalvoza.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.PersonResult

interface NameSuggestionsViewModel {

    val screenStates: Value<NameSuggestionsScreenState>
    val labels: Flow<Intent2>

    fun onBack()

    sealed interface Intent2 {

        object Back : Intent2

        data class Apply(
            val person: PersonResult
        ) : Intent2
    }
}
