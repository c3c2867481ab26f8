/*
 * Thin wrappers over Material 3's NavigationBar and NavigationBarItem that add an optional text
 * badge on an item's icon.
 */
package ru.pridano.design.compose.designsystem

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's bottom tab bar: its items are [BaseNavigationBarItem]s. */
@Composable
fun BaseNavigationBar(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    NavigationBar(modifier = modifier, content = content)
}

/** One tab of [BaseNavigationBar]; a non-null [badge] is shown over the icon (a count, say). */
@Composable
fun RowScope.BaseNavigationBarItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    label: @Composable () -> Unit,
    badge: String? = null,
) {
    // The RowScope receiver means items can only be placed inside BaseNavigationBar's content.
    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            if (badge != null) {
                // Any non-null string shows a badge, even an empty one. For example, badge = "3"
                // draws a small "3" marker on the icon.
                BadgedBox(badge = { Badge { Text(badge) } }) { icon() }
            } else {
                icon()
            }
        },
        label = label,
    )
}
