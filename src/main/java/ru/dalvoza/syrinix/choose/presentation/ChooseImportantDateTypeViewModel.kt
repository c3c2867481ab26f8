/*
 * Declares the chooser screen's contract: a Value of ScreenState to render, a Flow of intents
 * delivered as one-off labels, and a retry trigger.
 */
package ru.dalvoza.syrinix.choose.presentation

import com.arkivanov.decompose.value.Value
import app.syrinix.ImportantDateType
import kotlinx.coroutines.flow.Flow

interface ChooseImportantDateTypeViewModel {

    fun emitRetryClick()

    sealed interface Intent {
        data class DateTypeSelected(val importantDateType: ImportantDateType) : Intent
        object RetryClick : Intent
    }

    val labels: Flow<Intent>

    val screenStates: Value<ScreenState>
}
