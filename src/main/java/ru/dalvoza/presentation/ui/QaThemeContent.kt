/*
 * Runs the content inside a theme closure built from the current LocalTypography and LocalColors
 * values, read where QaTheme is called.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.runtime.Composable

/**
 * The app's Compose theme: content reads the theme's colours and typography through [QaTheme]'s
 * accessors, and its text defaults to body1 in the surface colour.
 */
@Composable
fun QaTheme(content: @Composable () -> Unit) {
    QaThemeQaThemeClosure1x1(LocalTypography.current, LocalColors.current, content).invoke()
}
