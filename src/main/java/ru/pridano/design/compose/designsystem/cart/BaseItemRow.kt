/*
 * Lays out one product line from a BaseItemState as a column of texts 4 dp apart, taking colours
 * and type from the theme's composition locals. Each optional line, and each part of the price
 * row, is dropped when its field is null, so the column shrinks to fit what the state holds.
 */
package ru.pridano.design.compose.designsystem.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * One product line: article, title, size and count, then the price with the old price struck out
 * and the discount, then the promo code. Fields that are null are not shown.
 */
@Composable
fun BaseItemRow(state: BaseItemState, modifier: Modifier = Modifier) {
    val colors = LocalNewColors.current
    val typography = LocalNewTypography.current
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        state.article?.let { Text(text = it, style = typography.body2, color = colors.textSecondary) }
        Text(text = state.title, style = typography.body2, color = colors.textPrimary)
        // Size and count share one line joined by a middle dot: size "M" with count 2 gives "M ·
        // 2", and size alone gives "M". With both null the list is empty, so the line is skipped.
        listOfNotNull(state.size, state.count?.toString()).takeIf { it.isNotEmpty() }?.let {
            Text(text = it.joinToString(" · "), style = typography.body2, color = colors.textSecondary)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            state.price?.let { Text(text = it, style = typography.body2, color = colors.textPrimary) }
            state.oldPrice?.let {
                Text(text = it, style = typography.body2, color = colors.textSecondary, textDecoration = TextDecoration.LineThrough)
            }
            // The discount uses the error colour so it stands apart from the two prices beside it.
            state.discount?.let { Text(text = it, style = typography.body2, color = colors.textError) }
        }
        state.promocode?.let { Text(text = it, style = typography.body2, color = colors.textSecondary) }
    }
}
