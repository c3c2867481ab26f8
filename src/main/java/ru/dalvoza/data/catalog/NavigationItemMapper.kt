/*
 * Maps a category response tree into domain CatalogGroups and picks each node's display type from
 * its settings.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.catalog.CatalogGroups

internal fun CategoryResponse.toDomain(): CatalogGroups {
    val settings = displaySettings
    // An explicit mode, matched case-insensitively, decides the type; without one, a node with no
    // children is Standalone and any other is Grid, so a null mode with two children gives
    // Grid(cut).
    val displayType = when {
        "STANDALONE".equals(settings?.mode, ignoreCase = true) -> {
            CatalogGroups.DisplayType.Standalone(settings?.cut)
        }
        "LIST".equals(settings?.mode, ignoreCase = true) -> {
            CatalogGroups.DisplayType.ListType(settings?.cut)
        }
        "BANNER".equals(settings?.mode, ignoreCase = true) -> {
            CatalogGroups.DisplayType.Banner
        }
        children.isEmpty() -> {
            CatalogGroups.DisplayType.Standalone(settings?.cut)
        }
        else -> {
            CatalogGroups.DisplayType.Grid(settings?.cut)
        }
    }
    // children are mapped recursively, so every nested node gets its own display type.
    return CatalogGroups(
        id = id,
        parentId = parentId,
        name = name,
        image = image?.toDomain(),
        displayType = displayType,
        slug = slug,
        value = value,
        isTemplate = isTemplate,
        children = children.map { it.toDomain() }
    )
}
