/*
 * Draws a round floating action button with color5 from LocalNewColors as its fill and zero
 * elevation in every state, so it casts no shadow.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
fun BaseFloatingActionButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    onClick: () -> Unit,
) {
    // The painter goes to BaseFloatingActionButtonBaseFloatingActionButtonClosure, and the result
    // is invoked as the button content.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        containerColor = LocalNewColors.current.color5,
        elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
        content = { BaseFloatingActionButtonBaseFloatingActionButtonClosure(painter).invoke() },
    )
}
