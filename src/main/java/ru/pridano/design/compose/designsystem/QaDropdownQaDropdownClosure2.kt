/*
 * Holds a composable lambda object that stores the dropdown arguments and, each time it is
 * invoked, passes them unchanged to QaDropdown.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class QaDropdownQaDropdownClosure2(
    changed: Int,
    default: Int,
    private val modifier: Modifier,
    private val text: String,
    private val onSelectSize: () -> Unit,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QaDropdown(
            text = text,
            onSelectSize = onSelectSize,
            modifier = modifier,
            enabled = enabled,
        )
    }
}
