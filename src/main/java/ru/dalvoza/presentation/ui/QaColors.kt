package ru.dalvoza.presentation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

internal val LocalColors = staticCompositionLocalOf {
    // Roles point at shared palette entries, so editing one ColorPalette entry recolors every role
    // using it. For example, TextDark drives menuColor, bottomMenuBackgroundNavigatorColor,
    // textDark and deleteIcon at once. Give a role its own entry before changing it alone.
    RememberedColors(
        ColorPalette.White,
        ColorPalette.ErrorRed,
        ColorPalette.GrayMid,
        ColorPalette.ErrorRed,
        ColorPalette.GrayDark,

        ColorPalette.Black,
        ColorPalette.TextDark,
        ColorPalette.TextDark,

        ColorPalette.InfoBlue,
        ColorPalette.White,

        ColorPalette.White,
        ColorPalette.TextDark,
        ColorPalette.TextLight,
        ColorPalette.GrayLight,
        ColorPalette.TextLight,
        Color.LightGray,
        ColorPalette.Accent,
        ColorPalette.Highlight,
        ColorPalette.ErrorRed,
        ColorPalette.Primary,
        ColorPalette.TextLight,
        ColorPalette.Secondary,
        ColorPalette.TextDark,
        ColorPalette.Shadow,
        ColorPalette.White,
        ColorPalette.TextGray,
        ColorPalette.Shadow,
        ColorPalette.WarningAmber,
        ColorPalette.LightGray,
    )
}
