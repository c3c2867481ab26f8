package ru.dalvoza.presentation.notification

import app.item.ItemParser
import item.PushItem

/**
 * Handles PRODUCT_CATEGORY pushes; the category id is read from the value key.
 */
class ProductCategoryPushParser : ItemParser {

    override fun isValid(type: String): Boolean = type.equals("PRODUCT_CATEGORY", ignoreCase = true)

    override fun parse(data: Map<String, String>): PushItem {
        val id = data["id"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val imageUrl = data["media"].orEmpty()
        // An absent value yields an empty category id, not null.
        val value = data["value"].orEmpty()
        return ProductCategoryPushData(id, title, body, imageUrl, value)
    }
}
