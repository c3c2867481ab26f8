/*
 * Holds the current input mode as observable Compose state and exposes its raw integer; because of
 * structural equality, assigning an equal InputMode does not notify readers.
 */
package app.inputmode

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class InputModeState(
    initialInputMode: Int,
    val onRequestInputModeChange: Function1<InputMode, Boolean>
) : InputModeProvider {

    val inputModeState = mutableStateOf(InputMode(initialInputMode), structuralEqualityPolicy())

    override val inputMode: Int
        get() = inputModeState.value.value
}
