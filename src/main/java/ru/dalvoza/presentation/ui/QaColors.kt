/*
 * Declares the composition local through which Compose screens read a RememberedColors set. The
 * default maps each named role to a ColorPalette entry, or to Color.LightGray for
 * backgroundContentGrey.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import ru.dalvoza.presentation.ui.roles.RememberedColors

/**
 * Because this is a static local, providing a new value recomposes the whole subtree under the
 * provider. The lambda supplies the value wherever no provider is present.
 */
internal val LocalColors = staticCompositionLocalOf {
    // Several roles share one entry; for example, menuColor, bottomMenuBackgroundNavigatorColor,
    // textDark and deleteIcon all take ColorPalette.TextDark.
    RememberedColors(
        buttonFocusContainerColor = ColorPalette.White,
        buttonErrorFocusContainerColor = ColorPalette.ErrorRed,
        buttonFocusContentColor = ColorPalette.GrayMid,
        buttonErrorFocusContentColor = ColorPalette.ErrorRed,
        onGradient = ColorPalette.GrayDark,

        stepFrontColor = ColorPalette.Black,
        menuColor = ColorPalette.TextDark,
        bottomMenuBackgroundNavigatorColor = ColorPalette.TextDark,

        menuExitColor = ColorPalette.InfoBlue,
        bottomSheetFontDefaultColor = ColorPalette.White,

        backgroundBottomSheetDialog = ColorPalette.White,
        textDark = ColorPalette.TextDark,
        textLight = ColorPalette.TextLight,
        filterColor = ColorPalette.GrayLight,
        lightGrayColor = ColorPalette.TextLight,
        backgroundContentGrey = Color.LightGray,
        primaryRed = ColorPalette.Accent,
        gradientPink = ColorPalette.Highlight,
        greenColor = ColorPalette.ErrorRed,
        tabServiceColor = ColorPalette.Primary,
        tabColor = ColorPalette.TextLight,
        iconColor = ColorPalette.Secondary,
        deleteIcon = ColorPalette.TextDark,
        notificationIcon = ColorPalette.Shadow,
        tabIcon = ColorPalette.White,
        noServiceText = ColorPalette.TextGray,
        notConfirmedText = ColorPalette.Shadow,
        warningColor = ColorPalette.WarningAmber,
        grayColor = ColorPalette.LightGray,
    )
}
