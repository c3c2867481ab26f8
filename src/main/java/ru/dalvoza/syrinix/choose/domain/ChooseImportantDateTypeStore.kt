/*
 * Declares the chooser store's contract: Retry is the only intent, state moves from Initial to
 * Ready with the loaded types or to Error, and Finished is the only label.
 */
package ru.dalvoza.syrinix.choose.domain

import com.arkivanov.mvikotlin.core.store.Store
import app.syrinix.ImportantDateType

interface ChooseImportantDateTypeStore : Store<ChooseImportantDateTypeStore.Intent2, ChooseImportantDateTypeStore.State,
        ChooseImportantDateTypeStore.Label> {

    sealed interface Intent2 {
        object Retry : Intent2
    }

    sealed interface State {
        object Initial : State

        data class Ready(
            val importantDateTypes: List<ImportantDateType>
        ) : State

        /**
         * previousState is what Retry restores before it reloads.
         */
        data class Error(
            val previousState: State,
            val error: Throwable,
        ) : State
    }

    sealed interface Label {
        object Finished : Label
    }
}
