/*
 * Draws a bottom-sheet container: a column with rounded top corners, an 8dp shadow and a themed
 * background that animates size changes. A small centered handle sits above the caller's content,
 * which is invoked last inside the same column.
 */
package ru.dalvoza.presentation.base

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
fun DialogContent(
    content: @Composable (() -> Unit),
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // The padding comes first, so the shadow and background begin 16dp below the column's outer
    // top edge, and the 16dp top-rounded shape clips both.
    Column(
        modifier = modifier
            .padding(top = 16.dp)
            .shadow(elevation = 8.dp, shape = shape)
            .background(LocalNewColors.current.color5, shape)
            .animateContentSize()
    ) {
        // The handle is a 32x4dp pill in color23 at 40% alpha, with 16dp above it and 20dp below
        // it.
        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 20.dp)
                .width(32.dp)
                .height(4.dp)
                .background(LocalNewColors.current.color23.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                .align(Alignment.CenterHorizontally)
        )
        content.invoke()
    }
}
