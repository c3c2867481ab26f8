/*
 * UI states of the phone-edit screen, each carrying the callbacks the view invokes. Error holds
 * the retry action. Ready holds the text field state, the filtered contacts and the selection
 * handler. @Stable lets Compose treat them as stable.
 */
package ru.dalvoza.phone.presentation

import androidx.compose.runtime.Stable
import kotlinx.collections.immutable.ImmutableList
import ru.pridano.design.compose.designsystem.BaseContactState
import ru.pridano.design.compose.designsystem.InputState

@Stable
sealed interface ScreenState {
    data class Error(
        val error: Any,
        val onRetryClick: () -> Unit,
    ) : ScreenState

    data object Loading : ScreenState

    data class Ready(
        val phoneTextFieldState: InputState,
        val contacts: ImmutableList<BaseContactState>,
        val onSelectContact: (BaseContactState) -> Unit,
    ) : ScreenState
}
