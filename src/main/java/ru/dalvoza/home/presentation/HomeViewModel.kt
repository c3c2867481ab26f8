/*
 * Exposes home store labels as a flow and the toolbar-wrapped screen state as a Decompose value.
 */
package ru.dalvoza.home.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import ru.dalvoza.home.domain.HomeStore

sealed interface HomeViewModel {

    val states: Flow<HomeStore.Label>

    val screenStates: Value<StateWithToolbarState<HomeState>>
}
