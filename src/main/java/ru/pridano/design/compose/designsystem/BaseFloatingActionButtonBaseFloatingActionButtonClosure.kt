/*
 * Draws the floating action button's icon from the given painter, tinted with the theme's
 * onSecondary color and with no content description, for use as composable content.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import ru.dalvoza.presentation.ui.LocalColors

internal class BaseFloatingActionButtonBaseFloatingActionButtonClosure(
    private val painter: Painter
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painter,
            contentDescription = null,
            tint = LocalColors.current.onSecondary
        )
    }
}
