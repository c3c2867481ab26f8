/*
 * Lists the states the edit screen can draw: loading, a ready form, or an error. The form holds
 * each field's input state, optional error texts, whether the phone can be edited, an attention
 * message and click callbacks. The error state carries a retry callback.
 */
package ru.dalvoza.person.presentation

import ru.pridano.design.compose.designsystem.InputState

sealed interface ScreenState {
    object Loading : ScreenState
    /**
     * Equality also compares the lambda fields by reference, so two Ready values with new callback
     * instances are never equal.
     */
    data class Ready(
        val nameTextFieldState: InputState,
        val surnameTextFieldState: InputState,
        val patronymicTextFieldState: InputState,
        val phoneTextFieldState: InputState,

        val phoneError: String?,
        val nameError: String?,
        val surnameError: String?,
        val phoneIsEnabled: Boolean,
        val attentionMessage: String,
        val onSurnameClick: () -> Unit,
        val onNameClick: () -> Unit,
        val onPatronymicClick: () -> Unit,
        val onPhoneClick: () -> Unit,
        val saveClick: () -> Unit,
    ) : ScreenState

    data class Error(val error: Throwable, val onRetryClick: () -> Unit) : ScreenState
}
