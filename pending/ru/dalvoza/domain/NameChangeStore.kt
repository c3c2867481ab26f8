package ru.dalvoza.domain

import collections.BannerCollection
import ru.dalvoza.PersonResult
import ru.dalvoza.domain.NameChangeStore.NameChangeIntent
import ru.dalvoza.domain.NameChangeStore.NameChangeState
import ru.dalvoza.domain.NameChangeStore.NameLabel
import store.Store
import suggestions.NameSuggestion

interface NameChangeStore : Store<NameChangeIntent, NameChangeState, NameLabel> {

    sealed interface NameChangeIntent {

        object Cancel : NameChangeIntent

        data class ChangeName(val person: PersonResult) : NameChangeIntent
    }


    /**
     * Error wraps the state it replaced, so leaving it can return to Initial or Ready without
     * reloading.
     */
    sealed interface NameChangeState {

        object Initial : NameChangeState

        /**
         * Ready holds the person being edited together with the name suggestions for that person.
         */
        data class Ready(
            val person: PersonResult,
            val nameSuggestions: BannerCollection<NameSuggestion>,
        ) : NameChangeState

        data class Error(val previousState: NameChangeState, val error: Throwable) :
            NameChangeState
    }

    sealed interface NameLabel {
        object Dismissed : NameLabel
    }
}
