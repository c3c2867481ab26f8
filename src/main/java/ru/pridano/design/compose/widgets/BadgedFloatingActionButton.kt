/*
 * Layers a caller-supplied badge over an ElevatedFloatingActionButton in one Box. The badge is
 * drawn after the button, so it sits on top, and its BoxScope receiver lets it align itself within
 * the box.
 */
package ru.pridano.design.compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.pridano.design.compose.designsystem.ElevatedFloatingActionButton

@Composable
public fun BadgedElevatedFloatingActionButton(
    painter: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badge: @Composable BoxScope.() -> Unit,
) {
    Box(modifier) {
        ElevatedFloatingActionButton(painter = painter, onClick = onClick)
        badge()
    }
}
