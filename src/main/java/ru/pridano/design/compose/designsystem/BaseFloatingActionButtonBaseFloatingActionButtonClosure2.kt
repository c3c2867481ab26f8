package ru.pridano.design.compose.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

// Recomposes the floating action button with the arguments it was first called with.
internal class BaseFloatingActionButtonBaseFloatingActionButtonClosure2(
    changed: Int,
    default: Int,
    private val modifier: Modifier,
    private val painter: Painter,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    /**
     * The changed and default flags are accepted but not stored, so only modifier, painter and
     * onClick reach the call.
     */
    @Composable
    override fun invoke() {
        BaseFloatingActionButton(modifier, painter, onClick)
    }
}
