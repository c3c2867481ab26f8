/*
 * Stores the arguments of an ElevatedFloatingActionButton call in an object that acts as a
 * composable lambda.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

internal class ElevatedFloatingActionButtonElevatedFloatingActionButtonClosure2(
    val changed: Int,
    val default: Int,
    private val modifier: Modifier,
    private val painter: Painter,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    // Recomposes the button with the arguments of its previous call
    @Composable
    override fun invoke() {
        // Only onClick, painter and modifier reach the button; changed and default stay readable
        // as public fields.
        ElevatedFloatingActionButton(
            onClick = onClick,
            painter = painter,
            modifier = modifier,
        )
    }
}
