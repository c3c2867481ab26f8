package ru.dalvoza.domain.catalog

import ru.dalvoza.domain.common.ScaledImage

/**
 * A catalog group as the catalog-groups screen shows it: its categories ([children]) and how they
 * are laid out ([displayType]).
 */
data class CatalogGroups(
    val id: String,
    val parentId: String?,
    val name: String,
    val image: ScaledImage?,
    val displayType: DisplayType,
    val slug: String?,
    val value: String?,
    val isTemplate: Boolean,
    val children: List<CatalogGroups>,
) {
    /** The layout of a group; [cut] is how many categories show before the group is expanded. */
    sealed class DisplayType(open val cut: Int?) {
        data class Standalone(override val cut: Int?) : DisplayType(cut)
        data class ListType(override val cut: Int?) : DisplayType(cut)
        data class Grid(override val cut: Int?) : DisplayType(cut)
        object Banner : DisplayType(null)
    }
}
