/*
 * Wraps composable content so it runs with body1 from the given typography as its text style,
 * recolored to the remembered surface color.
 */
package ru.dalvoza.presentation.ui

import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable

internal class QaThemeQaThemeClosure1x1(
    private val typography: QaTypography,
    private val rememberedColors: RememberedColors,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProvideTextStyle(
            typography.body1.copy(color = rememberedColors.surface),
            content
        )
    }
}
