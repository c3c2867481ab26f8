/*
 * Holds the default MutableColors behind a composition local, built from fixed ARGB literals, one
 * loading brush and a trailing boolean.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

/**
 * As a static local, a newly provided value recomposes everything under its provider; this lambda
 * covers the case with no provider.
 */
internal val LocalColorsV3 = staticCompositionLocalOf {
    // Thirteen positional colors come before the named surfaceLoading, so Kotlin requires it to
    // stay the fourteenth parameter. Its gradient runs from Offset.Zero to Offset.Infinite, the
    // drawn area's far corner, and Clamp holds the end colors beyond that.
    MutableColors(
        Color(0xFFED0212),
        Color(0xFFFF1828),
        Color(0x26ED0212),
        Color(0x40ED0212),

        Color(0xFFFFFFFF),
        Color(0xFFF6F6F9),
        Color(0xFFF6F6F9),
        Color(0xFFFFFFFF),

        Color(0xFFEBECF4),
        Color(0xFFE2E2E9),
        Color(0xFF222637),
        Color(0xFFFFFFFF),
        Color(0x08222637),

        // gradient from an opaque to a fully transparent shade of the same color
        surfaceLoading = Brush.linearGradient(
            listOf(
                Color(0xFFEBECF4),
                Color(0x00EBECF4),
            ),
            Offset.Zero,
            Offset.Infinite,
            TileMode.Clamp
        ),
        Color(0xFFED0212),
        Color(0xFFFF1828),
        Color(0xFF222637),
        Color(0xFF888C9D),
        Color(0xFF6A708A),
        Color(0xFF222637),
        Color(0xFFB8BBC6),
        Color(0xFFFFFFFF),
        Color(0xFF222637),

        Color(0xFFED0212),
        Color(0xFFFF1828),
        Color(0xFF222637),
        Color(0xFF888C9D),
        Color(0xFF6A708A),
        Color(0xFF222637),
        Color(0xFFB8BBC6),
        Color(0xFFFFFFFF),
        Color(0xFF222637),

        Color(0xFF00B749),
        Color(0xFFF42D2D),
        Color(0xFFF8C623),
        Color(0xFFDEFFEB),
        Color(0xFFFFECEC),
        Color(0xFFFEF7DE),
        true,
    )
}
