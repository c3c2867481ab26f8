/*
 * Draws a 52 dp icon button with a rounded outline, where the outline and the icon tint both use
 * the theme's success colour and the click is passed straight through.
 */
package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors

@Composable
fun QaIconBorderedButton(
    onClick: () -> Unit,
    painter: Painter,
) {
    // The border uses this value, and the icon below reads the same composition local again, so
    // both get the same colour.
    val colors = LocalColors.current

    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(52.dp)
            .border(
                width = 2.dp,
                color = colors.successState.value,
                shape = RoundedCornerShape(4.dp)
            ),
    ) {
        // With contentDescription set to null, accessibility services get no label from the image.
        Image(
            painter = painter,
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalColors.current.successState.value),
        )
    }
}
