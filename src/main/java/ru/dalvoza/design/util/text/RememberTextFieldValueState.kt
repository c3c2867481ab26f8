/*
 * Lets callers keep plain String text while the text field still works on TextFieldValue, so
 * selection and IME composition survive recompositions. The remembered TextFieldValue holds the
 * cursor state, and each composition lays the caller's text over it. Edits come back through the
 * returned callback, which passes text to the caller only when it actually changed.
 */
package ru.dalvoza.design.util.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue

@Composable
fun rememberTextFieldValueState(
    value: String,
    onValueChange: (String) -> Unit
): TextFieldValueState {
    var textFieldValueState by remember {
        mutableStateOf(TextFieldValue(value))
    }
    val textFieldValue = textFieldValueState.copy(text = value)

    // Keeps the selection and composition in sync with the text set from outside
    SideEffect {
        if (textFieldValue.selection != textFieldValueState.selection
            || textFieldValue.composition != textFieldValueState.composition
        ) {
            textFieldValueState = textFieldValue
        }
    }

    // This resets whenever the caller supplies new text, so the comparison below is always against
    // the latest external value.
    var lastTextValue by remember(value) {
        mutableStateOf(value)
    }

    val setTextFieldState = { newTextFieldValueState: TextFieldValue ->
        textFieldValueState = newTextFieldValueState

        val isDifferent = lastTextValue != newTextFieldValueState.annotatedString.text
        lastTextValue = newTextFieldValueState.annotatedString.text
        if (isDifferent) {
            onValueChange(newTextFieldValueState.annotatedString.text)
        }
    }

    return TextFieldValueState(
        value = textFieldValue,
        onValueChange = setTextFieldState
    )
}
