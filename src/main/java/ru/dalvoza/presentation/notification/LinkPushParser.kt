/*
 * Turns push data whose type is "LINK", in any letter case, into a LinkPushData; a missing key
 * becomes an empty string.
 */
package ru.dalvoza.presentation.notification

import app.item.ItemParser
import app.item.Item
import links.parseUri

class LinkPushParser : ItemParser<Item> {

    override fun isValid(type: String): Boolean = type.equals("LINK", ignoreCase = true)

    override fun parse(data: Map<String, String>): Item {
        val id = data["id"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val imageUrl = data["media"].orEmpty()
        // Only the value key stays null when it is absent; otherwise parseUri decides the result.
        val value = data["value"]?.let(::parseUri)
        return LinkPushData(id, title, body, imageUrl, value)
    }
}
