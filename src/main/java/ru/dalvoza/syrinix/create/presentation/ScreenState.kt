/*
 * Models three screen phases: loading, an error with a retry callback, and the ready form with
 * field states, error texts and a dialog flag.
 */
package ru.dalvoza.syrinix.create.presentation

import app.syrinix.ImportantDateType
import ru.pridano.design.compose.designsystem.InputState

sealed interface ScreenState {

    object Loading : ScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState

    /**
     * Because this is a data class, equality also compares the callback lambdas, which match only
     * when they are the same instance.
     */
    data class Ready(
        val dateType: ImportantDateType,
        val errorDate: String,
        val errorEvent: String,
        val textFieldEventState: InputState,
        val textFieldPersonState: InputState,
        val textFieldDateState: InputState,
        val isDateDialog: Boolean,
        val showDateDialog: () -> Unit,
        val onImportantDateCreateClick: () -> Unit,
    ) : ScreenState
}
