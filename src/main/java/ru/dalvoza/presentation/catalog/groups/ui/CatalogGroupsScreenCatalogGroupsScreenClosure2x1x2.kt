/*
 * Turns a Ready state's catalog groups into lazy list items, one per group, and picks a composable
 * by each group's display type. Grid and list groups get the title, children, cut, an expanded
 * flag looked up by group id and a visibility callback bound to this state and group. Standalone
 * and banner groups get only the group and the state's item click handler. The state is cast to
 * Ready, so invoking this with any other state throws ClassCastException.
 */
package ru.dalvoza.presentation.catalog.groups.ui

import androidx.compose.foundation.lazy.LazyListScope
import ru.dalvoza.domain.catalog.CatalogGroups
import ru.dalvoza.presentation.catalog.groups.presentation.State
import ru.pridano.design.compose.VSpacer

internal class CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2(
    private val state: State
) : (LazyListScope) -> Unit {
    override operator fun invoke(lazyListScope: LazyListScope) {
        (state as State.Ready).categories.forEachIndexed { index, categoryGroups ->
            val title = categoryGroups.name
            val catalogs = categoryGroups.children
            // Read for every group, though only the grid and list branches pass it on.
            val cut = categoryGroups.displayType.cut

            // The spacer sits inside each group's item, so spacing stays attached to the group it
            // follows.
            lazyListScope.item {
                // Display types not matched below render nothing but still get the spacer.
                when (categoryGroups.displayType) {
                    is CatalogGroups.DisplayType.Grid -> {
                        // A group with no entry in expanded is shown as visible.
                        GroupGrid(
                            title = title,
                            items = catalogs,
                            onItemClick = (state as State.Ready).onCategoryItem,
                            cut = cut,
                            isVisible = state.expanded[categoryGroups.id] ?: true,
                            onVisibilityChange = CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2x1x1x2(state, categoryGroups),
                        )
                    }

                    is CatalogGroups.DisplayType.ListType -> {
                        GroupList(
                            title = title,
                            items = catalogs,
                            onItemClick = (state as State.Ready).onCategoryItem,
                            cut = cut,
                            isVisible = state.expanded[categoryGroups.id] ?: true,
                            onVisibilityChange = CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2x1x1x4(state, categoryGroups),
                        )
                    }

                    is CatalogGroups.DisplayType.Standalone -> {
                        StandaloneCategoryList(
                            category = categoryGroups,
                            onItemClick = (state as State.Ready).onCategoryItem,
                        )
                    }

                    // Matched by equality rather than a type check, so Banner is a single value,
                    // not a class.
                    CatalogGroups.DisplayType.Banner -> {
                        BannerList(
                            category = categoryGroups,
                            onItemClick = (state as State.Ready).onCategoryItem,
                        )
                    }

                    else -> {
                    }
                }

                // No spacer after the last group
                if (index < (state as State.Ready).categories.size - 1) {
                    // With three groups, indices 0 and 1 get this 20 spacer and index 2 does not.
                    VSpacer(value = 20)
                }
            }
        }
    }

}
