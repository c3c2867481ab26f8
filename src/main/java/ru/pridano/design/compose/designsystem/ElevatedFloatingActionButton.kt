/*
 * A circular Material 3 FloatingActionButton in color5 with default elevation. The icon content is
 * built by ElevatedFloatingActionButtonElevatedFloatingActionButtonClosure from painter.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.dalvoza.presentation.ui.LocalNewColors

/**
 * Circular button that keeps the default shadow of a floating action button (the map's zoom and
 * location buttons), unlike the flat BaseFloatingActionButton.
 */
@Composable
fun ElevatedFloatingActionButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
) {
    // FloatingActionButtonDefaults.elevation() supplies the standard resting and pressed shadows,
    // which keep the button raised.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        containerColor = LocalNewColors.current.color5,
        elevation = FloatingActionButtonDefaults.elevation(),
        content = { ElevatedFloatingActionButtonElevatedFloatingActionButtonClosure(painter).invoke() },
    )
}
