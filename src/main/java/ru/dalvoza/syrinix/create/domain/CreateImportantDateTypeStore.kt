/*
 * Declares the MVIKotlin store contract for creating an important date. User actions arrive as
 * Intent2 values. The store exposes a Loading, Ready or Error state, and emits Created or Closed
 * labels as one-off events.
 */
package ru.dalvoza.syrinix.create.domain

import com.arkivanov.mvikotlin.core.store.Store
import app.syrinix.ImportantDateType
import org.threeten.bp.LocalDate

interface CreateImportantDateTypeStore : Store<CreateImportantDateTypeStore.Intent2, CreateImportantDateTypeStore.State, CreateImportantDateTypeStore.Label> {

    sealed interface Intent2 {

        object Retry : Intent2

        object CreateClick : Intent2

        data class DateChange(val date: LocalDate?) : Intent2

        data class ImportantDateNameChange(val importantDateName: String) : Intent2

        data class NameChange(val name: String) : Intent2

        /**
         * isDateDialog defaults to true, so DateDialogChange() with no argument sets the flag on.
         */
        data class DateDialogChange(val isDateDialog: Boolean = true) : Intent2
    }

    sealed interface State {

        object Loading : State

        data class Ready(
            val dateType: ImportantDateType,
            val personName: String,
            val date: LocalDate?,
            val isDateDialog: Boolean,
            val eventName: String,
            val errorEvent: String,
            val errorDate: String
        ) : State

        /**
         * previousState holds the state this error replaced, and error may be null.
         */
        data class Error(
            val previousState: State,
            val error: Throwable?
        ) : State
    }

    sealed interface Label {
        object Created : Label

        object Closed : Label
    }
}
