/*
 * Thin wrapper over OutlinedTextField in the body typography.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * One-line text field over an [InputState]: shows its text, hands each edit to
 * [InputState.updateText] and labels itself with [label].
 */
@Composable
fun BaseTextField(modifier: Modifier, state: InputState, label: String) {
    // Reading state.text.value during composition makes the field redraw whenever the state's text
    // changes, not only when the user types.
    OutlinedTextField(
        value = state.text.value,
        onValueChange = state::updateText,
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        textStyle = LocalNewTypography.current.body,
    )
}
