/*
 * Contract for the list view model: a Decompose Value of screen states to render, a Flow of Output
 * events for the caller to react to, and a dispose call.
 */
package ru.dalvoza.syrinix.main.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import app.syrinix.ImportantDateType

interface SyriNixListViewModel {
    sealed interface Output {
        object RetryClicked : Output
        class AddDateClicked : Output
        class DateTypesSelected(val importantDateTypes: List<ImportantDateType>) : Output
        class DateTypeClicked(val dateType: ImportantDateType) : Output
    }

    val models: Value<ScreenState>
    val labels: Flow<Output>
    fun dispose()
}
