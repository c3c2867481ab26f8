/*
 * Gives composables the colors and typography, in older and newer sets, supplied by the nearest
 * enclosing composition locals.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.Composable

object QaTheme {
    val colors: RememberedColors
        /**
         * Each getter is composable, so these values can only be read during composition.
         */
        @Composable
        get() = LocalColors.current

    val newColors: QaNewColors
        @Composable
        get() = LocalNewColors.current

    val typography: QaTypography
        @Composable
        get() = LocalTypography.current

    val newTypography: QaNewTypography
        @Composable
        get() = LocalNewTypography.current
}
