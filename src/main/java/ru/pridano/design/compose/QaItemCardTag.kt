/*
 * Draws a small text tag whose look depends on the variant. The filled variant has a Primary
 * background, 6 dp corners, 8 by 4 dp text padding and color5 text. The outlined variant has a
 * transparent background, 4 dp corners, 4 by 2 dp padding and Primary text. Both variants get a 1
 * dp Primary border.
 */
package ru.pridano.design.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalTypography

@Composable
public fun QaItemCardTag(
    type: QaButtonVariant,
    text: String
) {
    // Each when is an expression with no else branch, so it only compiles while these two subtypes
    // cover every QaButtonVariant; adding a subtype means extending every block here.
    val background = when (type) {
        is QaButtonVariant.FilledVariant -> LocalNewColors.current.Primary
        is QaButtonVariant.OutlinedVariant -> Color.Transparent
    }
    val backgroundRadius = when (type) {
        is QaButtonVariant.FilledVariant -> 6.dp
        is QaButtonVariant.OutlinedVariant -> 4.dp
    }
    val borderColor = when (type) {
        is QaButtonVariant.FilledVariant -> LocalNewColors.current.Primary
        is QaButtonVariant.OutlinedVariant -> LocalNewColors.current.Primary
    }
    // These radii match backgroundRadius case by case, so the border outline follows the edge of
    // the filled background; change both together.
    val radius = when (type) {
        is QaButtonVariant.FilledVariant -> 6.dp
        is QaButtonVariant.OutlinedVariant -> 4.dp
    }
    val horizontal = when (type) {
        is QaButtonVariant.FilledVariant -> 8.dp
        is QaButtonVariant.OutlinedVariant -> 4.dp
    }
    val vertical = when (type) {
        is QaButtonVariant.FilledVariant -> 4.dp
        is QaButtonVariant.OutlinedVariant -> 2.dp
    }
    val textColor = when (type) {
        is QaButtonVariant.FilledVariant -> LocalNewColors.current.color5
        is QaButtonVariant.OutlinedVariant -> LocalNewColors.current.Primary
    }

    // The background is drawn first and the border on top of it, both clipped to rounded shapes of
    // the same size.
    Box(
        modifier = Modifier
            .background(background, RoundedCornerShape(backgroundRadius))
            .border(
                BorderStroke(1.dp, borderColor),
                RoundedCornerShape(radius)
            )
    ) {
        // The padding is on the text inside the Box, so the tag's size is the text plus that
        // padding, with no fixed width or height.
        Text(
            modifier = Modifier.padding(
                horizontal = horizontal,
                vertical = vertical
            ),
            text = text,
            color = textColor,
            textAlign = TextAlign.Center,
            style = LocalTypography.current.caption1
        )
    }
}
