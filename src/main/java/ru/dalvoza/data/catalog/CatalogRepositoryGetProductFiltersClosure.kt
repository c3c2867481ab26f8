/*
 * Copies filter attribute responses into catalog FilterAttribute values field by field. Each
 * attribute value becomes a CategoryItem with its id, segment and name.
 */
package ru.dalvoza.data.catalog

import productfilters.FilterAttributeResponse
import catalog.CategoryItem
import catalog.FilterAttribute

internal object CatalogRepositoryGetProductFiltersClosure : (List<FilterAttributeResponse>) -> List<FilterAttribute> {
    /**
     * Both the attributes and their values keep their response order, since each level is built
     * with map.
     */
    override fun invoke(attributes: List<FilterAttributeResponse>): List<FilterAttribute> =
        attributes.map { attribute ->
            FilterAttribute(
                id = attribute.id,
                name = attribute.name,
                values = attribute.values.map { value ->
                    CategoryItem(
                        id = value.id,
                        segment = value.segment,
                        name = value.name,
                    )
                },
            )
        }
}
