/*
 * A single value: promotion details is the only list named as a source.
 */
package ru.dalvoza.analytics.constants

/**
 * The list an item was selected from.
 */
enum class ItemListName {
    PROMOTION_DETAILS
}
