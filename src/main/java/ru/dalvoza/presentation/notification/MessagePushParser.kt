/*
 * Builds a MessagePushData from push data whose type is "MESSAGE", ignoring case; each missing key
 * yields an empty string.
 */
package ru.dalvoza.presentation.notification

import app.item.ItemParser
import app.item.Item

class MessagePushParser : ItemParser<Item> {

    override fun isValid(type: String): Boolean = type.equals("MESSAGE", ignoreCase = true)

    override fun parse(data: Map<String, String>): Item {
        val id = data["id"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val imageUrl = data["media"].orEmpty()
        return MessagePushData(id, title, body, imageUrl)
    }
}
