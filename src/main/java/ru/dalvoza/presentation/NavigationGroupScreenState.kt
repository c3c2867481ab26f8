/*
 * Holds the title and nav group items shown on the navigation group screen.
 */
package ru.dalvoza.presentation

import kotlinx.collections.immutable.ImmutableList as b_2
import ru.dalvoza.navgroup.NavGroup as NavGroupItem

data class NavigationGroupScreenState(
    val title: String,
    val navGroupItems: b_2<NavGroupItem>
)
