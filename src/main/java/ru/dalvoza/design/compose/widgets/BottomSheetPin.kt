/*
 * Draws a small grabber bar for bottom sheets: a 32 by 4 dp box filled with color16 at 40% alpha,
 * with 2% rounded corners, 16 dp of space above and 20 dp below.
 */
package ru.dalvoza.design.compose.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
fun BottomSheetPin(modifier: Modifier = Modifier) {
    // Padding comes before the size modifiers, so the background covers only the 32 by 4 bar.
    Box(
        modifier = modifier
            .padding(top = 16.dp, bottom = 20.dp)
            .width(32.dp)
            .height(4.dp)
            .background(
                color = LocalNewColors.current.color16.copy(alpha = 0.4f),
                shape = RoundedCornerShape(2)
            )
    )
}
