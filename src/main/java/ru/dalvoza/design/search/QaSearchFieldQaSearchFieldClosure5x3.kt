/*
 * Draws the outlined box behind a search text field as a composable lambda: a Material 3 container
 * that is always enabled and never in error, with 12dp rounded corners and a 1dp border when
 * focused.
 */
package ru.dalvoza.design.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

internal class QaSearchFieldQaSearchFieldClosure5x3(
    private val interactionSource: MutableInteractionSource
) : @Composable () -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        OutlinedTextFieldDefaults.Container(
            enabled = true,
            isError = false,
            interactionSource = interactionSource,
            colors = outlinedTextFieldColors(),
            shape = RoundedCornerShape(12.dp),
            focusedBorderThickness = 1.dp
        )
    }
}
