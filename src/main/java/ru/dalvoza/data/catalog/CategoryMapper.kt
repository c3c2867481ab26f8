/*
 * Converts a category response tree into domain CatalogNode objects.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.data.common.toDomain
import ru.dalvoza.domain.catalog.CatalogNode

internal fun CategoryResponse2.toDomain(): CatalogNode {
    // Missing numbers become 0, visibility defaults to true and texts to empty, while children are
    // converted recursively or become an empty list.
    return CatalogNode(
        id = id, parentId = parentId, name = name, image = image?.toDomain(), sortOrder = capacity ?: 0, productsCount = count ?: 0, minProductCount = width ?: 0, maxProductCount = height ?: 0, isVisible = showLabel ?: true, slug = slug ?: "", shareText = shareText ?: "", children = children?.map { it.toDomain() } ?: emptyList()
    )
}
