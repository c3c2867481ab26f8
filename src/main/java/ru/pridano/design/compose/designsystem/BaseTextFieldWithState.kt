/*
 * An OutlinedTextField whose press events go through a remembered interaction source. When a
 * picker callback is given, a coroutine watches that source and the field turns read-only. An
 * empty error passes null supporting text and isError false.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * A one-line form field over an [InputState] with its [label]: a non-empty [error] is shown under
 * it (and marks the field), [placeholder] while it is empty. With [showDateDialog] the field is
 * filled by a picker: it can't be typed in, and a tap calls [showDateDialog].
 */
@Composable
fun BaseTextFieldWithState(
    stringFieldState: InputState,
    label: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
    placeholder: String? = null,
    error: String = "",
    showDateDialog: (() -> Unit)? = null,
) {
    // remember keeps one source across recompositions, so the collector below and the field share
    // the same stream.
    val interactionSource = remember { MutableInteractionSource() }
    if (showDateDialog != null) {
        // The collector exists only while showDateDialog is non-null. Passing null later removes
        // the effect and cancels it.
        LaunchedEffect(interactionSource) {
            // Only Release fires the picker, once per finished tap. A press cancelled by scrolling
            // ends in Cancel and opens nothing.
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) showDateDialog()
            }
        }
    }
    OutlinedTextField(
        value = stringFieldState.text.value,
        onValueChange = stringFieldState::updateText,
        modifier = modifier,
        readOnly = showDateDialog != null,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        isError = error.isNotEmpty(),
        supportingText = if (error.isNotEmpty()) { { Text(error) } } else null,
        singleLine = true,
        textStyle = LocalNewTypography.current.body,
        interactionSource = interactionSource,
    )
}
