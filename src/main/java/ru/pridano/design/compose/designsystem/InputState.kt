/*
 * Keeps editable text as observable Compose state; updateText stores the new text first, then
 * passes it to onValueChange.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.mutableStateOf

class InputState(
    initialText: String,
    val onValueChange: (String) -> Unit
) {
    val text = mutableStateOf(initialText)

    fun updateText(newText: String) {
        text.value = newText
        onValueChange(newText)
    }
}
