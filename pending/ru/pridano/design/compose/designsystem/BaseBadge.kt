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
import ru.dalvoza.presentation.ui.LocalColorsV3
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * Background, corner shape and text colour are picked from style and colors; both style types
 * share padding and typography, and only the corner radius differs.
 */
@Composable
fun BaseBadge(
    modifier: Modifier = Modifier,
    style: BaseSlotType,
    colors: BadgeColor,
    text: String
) {
    Column(
        modifier = modifier
            .background(
                color = when (colors) {
                    is BadgeColor.RedLight -> LocalColorsV3.current.destructiveBackgroundColor
                    is BadgeColor.GreenLight -> LocalNewColors.current.buttonSecondaryColor0
                    is BadgeColor.Green -> LocalColorsV3.current.accentColor
                    is BadgeColor.Gray -> LocalColorsV3.current.backgroundColor4
                    is BadgeColor.Black -> LocalColorsV3.current.buttonSecondaryColor0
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
        Text(
            text = text,
            style = when (style) {
                is BaseSlotType.FirstSlotType -> LocalNewTypography.current.caption1Medium
                is BaseSlotType.SecondSlotType -> LocalNewTypography.current.caption1Medium
            },
            color = when (colors) {
                is BadgeColor.RedLight -> LocalColorsV3.current.errorColor
                is BadgeColor.GreenLight -> LocalNewColors.current.accentTextColor
                is BadgeColor.Green -> LocalColorsV3.current.whiteColor
                is BadgeColor.Gray -> LocalColorsV3.current.iconDarkColor
                is BadgeColor.Black -> LocalColorsV3.current.whiteColor
            }
        )
    }
}
