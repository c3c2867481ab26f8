package ru.dalvoza.presentation.catalog.groups.ui

import ru.dalvoza.domain.catalog.CategoryGroups
import ru.dalvoza.presentation.catalog.groups.presentation.State

/**
 * Collapses an expanded group, or expands a collapsed one, by flipping its entry in the expanded
 * map; a group with no entry counts as expanded.
 */
internal class CatalogGroupsScreenCatalogGroupsScreenClosure2x1x2x1x1x4(
    private val state: State,
    private val categoryGroups: CategoryGroups
) : () -> Unit {
    /**
     * The cast fails with ClassCastException for any state other than ReadyState.
     */
    override fun invoke() {
        (state as State.Ready).expanded[categoryGroups.id] = !(state.expanded[categoryGroups.id] ?: true)
    }
}
