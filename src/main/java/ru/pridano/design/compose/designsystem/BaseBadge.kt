/*
 * Draws a small text badge: a Column with a rounded, coloured background holding one centred Text.
 * The BadgeColor picks both the fill and the text colour from LocalNewColors, and the BaseSlotType
 * picks the corner radius, padding and text style. Each choice is a when expression over the given
 * case, so any case added to either type must be mapped in every when here before the code
 * compiles.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

@Composable
fun BaseBadge(
    modifier: Modifier = Modifier,
    style: BaseSlotType,
    colors: BadgeColor,
    text: String
) {
    // Background is applied before padding, so the fill also covers the padded area. FirstSlotType
    // gets a 6 dp corner radius and SecondSlotType a 32 dp one. Both get 6 dp side padding and 2
    // dp top and bottom padding.
    Column(
        modifier = modifier
            .background(
                color = when (colors) {
                    is BadgeColor.RedLight -> LocalNewColors.current.color28
                    is BadgeColor.GreenLight -> LocalNewColors.current.color26
                    is BadgeColor.Green -> LocalNewColors.current.color25
                    is BadgeColor.Gray -> LocalNewColors.current.color4
                    is BadgeColor.Black -> LocalNewColors.current.color8
                },
                shape = when (style) {
                    is BaseSlotType.FirstSlotType -> RoundedCornerShape(6.dp)
                    is BaseSlotType.SecondSlotType -> RoundedCornerShape(32.dp)
                },
            )
            .padding(
                when (style) {
                    is BaseSlotType.FirstSlotType -> PaddingValues(horizontal = 6.dp, vertical = 2.dp)
                    is BaseSlotType.SecondSlotType -> PaddingValues(horizontal = 6.dp, vertical = 2.dp)
                }
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The text colour is chosen to pair with the fill chosen above. For example, GreenLight
        // fills with color26 and writes in color25, while Green fills with color25 and writes in
        // color5. Both slot types use caption1Medium.
        Text(
            text = text,
            style = when (style) {
                is BaseSlotType.FirstSlotType -> LocalNewTypography.current.caption1Medium
                is BaseSlotType.SecondSlotType -> LocalNewTypography.current.caption1Medium
            },
            color = when (colors) {
                is BadgeColor.RedLight -> LocalNewColors.current.color27
                is BadgeColor.GreenLight -> LocalNewColors.current.color25
                is BadgeColor.Green -> LocalNewColors.current.color5
                is BadgeColor.Gray -> LocalNewColors.current.color8
                is BadgeColor.Black -> LocalNewColors.current.color5
            }
        )
    }
}
