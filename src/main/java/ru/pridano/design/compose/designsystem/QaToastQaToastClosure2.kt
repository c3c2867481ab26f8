/*
 * Holds a composable lambda object that, when invoked, renders QaToast with the stored message and
 * modifier.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class QaToastQaToastClosure2(
    changed: Int,
    default: Int,
    private val modifier: Modifier,
    private val message: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        QaToast(message = message, modifier = modifier)
    }
}
