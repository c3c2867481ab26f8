/*
 * Declares the contract of an MVIKotlin store for changing a person's name: intents to cancel or
 * submit a changed PersonResult, states from Initial to Ready with name suggestions, and a single
 * Dismissed label.
 */
package ru.dalvoza.domain

import com.arkivanov.mvikotlin.core.store.Store
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.NameChangeStore.NameChangeIntent
import ru.dalvoza.domain.NameChangeStore.NameChangeState
import ru.dalvoza.domain.NameChangeStore.NameChangeLabel
import ru.dalvoza.domain.profile.suggestions.NameSuggestion

interface NameChangeStore : Store<NameChangeIntent, NameChangeState, NameChangeLabel> {

    sealed interface NameChangeIntent {

        object Cancel : NameChangeIntent

        data class ChangeName(val person: PersonResult) : NameChangeIntent
    }


    sealed interface NameChangeState {

        object Initial : NameChangeState

        data class Ready(
            val person: PersonResult,
            val nameSuggestions: ImmutableList<NameSuggestion>,
        ) : NameChangeState

        /**
         * Holds the state it replaced; the error may be left null, which is its default.
         */
        data class ErrorState(val previousState: NameChangeState, val error: Throwable? = null) :
            NameChangeState
    }

    sealed interface NameChangeLabel {
        object Dismissed : NameChangeLabel
    }
}
