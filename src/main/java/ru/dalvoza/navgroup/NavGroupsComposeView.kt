/*
 * Renders NavGroup values top to bottom in one Column on the theme's color5 background. Separators
 * become inset divider lines and Present entries become NavGroupItem rows.
 */
package ru.dalvoza.navgroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.presentation.ui.LocalNewColors

@Composable
internal fun NavGroupsContent(
    groups: ImmutableList<NavGroup>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.background(LocalNewColors.current.color5)) {
        // Items are composed in list order with no lazy recycling, so every entry is built at
        // once. An empty list gives an empty Column.
        for (item in groups) {
            when (item) {
                is NavGroup.SeparatorItem -> {
                    // The horizontal 16.dp inset is added here, while SeparatorItem itself adds
                    // only vertical padding.
                    SeparatorItem(
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                }
                is NavGroup.Present -> NavGroupItem(
                    title = item.title,
                    image = item.image,
                    hasUnderline = item.isTitleUnderlined,
                    onClick = item.onClick
                )
            }
        }
    }
}
