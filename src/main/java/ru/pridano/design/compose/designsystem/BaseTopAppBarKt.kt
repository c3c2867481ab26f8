/*
 * Wraps Material3's TopAppBar with design-system defaults: the container color is color5 from
 * LocalNewColors, and the title is drawn in title3Medium from LocalNewTypography. The whole bar
 * renders inside Material3CompatibilityProvider, and the navigation icon and actions default to
 * empty.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dalvoza.presentation.ui.LocalNewColors
import ru.dalvoza.presentation.ui.LocalNewTypography

/**
 * TopAppBar is experimental in Material3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = LocalNewColors.current.color5,
    ),
) {
    Material3CompatibilityProvider {
        // modifier, navigationIcon and actions are passed by position, so they rely on TopAppBar's
        // parameter order right after title.
        TopAppBar(
            title = { ProvideTextStyle(LocalNewTypography.current.title3Medium, title) },
            modifier, navigationIcon, actions, windowInsets = windowInsets, colors = colors,
        )
    }
}
