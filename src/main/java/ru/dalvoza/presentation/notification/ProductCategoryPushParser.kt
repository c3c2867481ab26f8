/*
 * Maps push data whose type is "PRODUCT_CATEGORY", matched ignoring case, to a
 * ProductCategoryPushData, reading the category id from the value key; an absent key becomes an
 * empty string.
 */
package ru.dalvoza.presentation.notification

import app.item.ItemParser
import app.item.Item

class ProductCategoryPushParser : ItemParser<Item> {

    override fun isValid(type: String): Boolean = type.equals("PRODUCT_CATEGORY", ignoreCase = true)

    override fun parse(data: Map<String, String>): Item {
        val id = data["id"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val imageUrl = data["media"].orEmpty()
        val value = data["value"].orEmpty()
        return ProductCategoryPushData(id, title, body, imageUrl, value)
    }
}
