/*
 * Defines the screen contract: a stream of one-off navigation labels, an observable screen state,
 * and a submit action.
 */
package ru.dalvoza.syrinix.create.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface Component {

    val labels: Flow<Label>

    val screenStates: Value<ScreenState>

    fun submit()

    sealed interface Label {
        object Back : Label
        object Submit : Label
    }
}
