/*
 * Draws a straight divider as a box filled with the theme's tertiaryState color on a rectangle
 * shape. dividerWidth sets the line's thickness in dp, while the other side fills the available
 * space.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalColors

/**
 * A divider line.
 *
 * @param dividerWidth Модификация ширины разделителя
 * @param horizontal Флаг горизонтального разделителя
 */
@Composable
public fun QaDivider(
    dividerWidth: Float = 1f,
    horizontal: Boolean = false,
) {
    val colors = LocalColors.current
    val dividerShape = RectangleShape
    // With horizontal = true the box is dividerWidth dp wide and fills the available height, so
    // the defaults give a 1 dp tall line.
    if(horizontal) {
        Box(
            modifier =  Modifier
                .width(dividerWidth.dp)
                .fillMaxHeight()
                .background(
                    color = colors.tertiaryState.value,
                    shape = dividerShape,
                ),
        )
    } else {
        // Otherwise the box is dividerWidth dp tall and spans the available width; for example,
        // dividerWidth = 2f gives a 2 dp strip.
        Box(
            modifier = Modifier
                .height(dividerWidth.dp)
                .fillMaxWidth()
                .background(
                    color = colors.tertiaryState.value,
                    shape = dividerShape,
                ),
        )
    }
}
