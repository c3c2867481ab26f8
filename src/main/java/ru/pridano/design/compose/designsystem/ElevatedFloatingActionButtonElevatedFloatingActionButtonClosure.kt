/*
 * Wraps a painter in an object that can be used as a composable lambda; invoking it draws that
 * painter as a decorative icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import ru.dalvoza.presentation.ui.LocalNewColors

internal class ElevatedFloatingActionButtonElevatedFloatingActionButtonClosure(
    private val painter: Painter,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The tint is color17 from LocalNewColors, read on each invocation.
        Icon(
            painter = painter,
            contentDescription = null,
            tint = LocalNewColors.current.color17,
        )
    }
}
