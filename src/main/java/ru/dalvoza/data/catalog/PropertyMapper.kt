/*
 * Converts a Gson-read PropertyDto into the domain PropertyGroups. It keeps the order of the rows
 * and the order of properties within each row.
 */
package ru.dalvoza.data.catalog

import ru.dalvoza.domain.catalog.Property
import ru.dalvoza.domain.catalog.PropertyGroups

/**
 * Maps a property group of a product response; missing rows or values become empty lists.
 */
object PropertyMapper {
    /**
     * Example: rows null gives PropertyGroups of an empty list. A property whose values are null
     * keeps its name and gets no values.
     */
    fun toProperty(dto: PropertyDto): PropertyGroups =
        PropertyGroups(
            dto.rows.orEmpty().map { row -> row.map { Property(it.name, it.values.orEmpty()) } }
        )
}
