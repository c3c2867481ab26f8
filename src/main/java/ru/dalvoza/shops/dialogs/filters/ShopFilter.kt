/*
 * Filters compare by value as a data class; id, label and activity are other names for key,
 * categoryName and tagId.
 */
package ru.dalvoza.shops.dialogs.filters

import java.io.Serializable

/**
 * A shop activity filter made from a shop category: shops pass it when one of their categories has
 * the id [activity]. Handed to the filters sheet in its arguments, hence Serializable.
 */
data class ShopFilter(
    val tagId: String,
    val categoryName: String,
    val key: String,
) : Serializable {

    val id: String get() = key

    val label: String get() = categoryName

    val activity: String get() = tagId
}
