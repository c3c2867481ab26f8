package ru.dalvoza.presentation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * Static local: replacing the provided value recomposes the whole subtree below the provider
 * rather than tracking individual readers.
 */
public val LocalTypography =
    staticCompositionLocalOf { QaTypography() }

/** Returns [typography] unchanged if it already has a font family, otherwise a copy using [defaultFontFamily]. */
public fun withDefaults(
    typography: TextStyle,
    defaultFontFamily: FontFamily
): TextStyle {
    // An explicit family on the style always wins; only a null family falls back to the default.
    if (typography.fontFamily != null) {
        return typography
    } else {
        return typography.copy(fontFamily = defaultFontFamily)
    }
}
