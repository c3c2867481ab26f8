/*
 * Maps push data whose type is "PROMOTION", matched ignoring case, to a PromotionPushData; the
 * value key supplies the promotion id and media the image URL, each empty if absent.
 */
package ru.dalvoza.presentation.notification

import app.item.ItemParser
import app.item.Item

class PromotionPushParser : ItemParser<Item> {

    override fun isValid(type: String): Boolean = type.equals("PROMOTION", ignoreCase = true)

    override fun parse(data: Map<String, String>): Item {
        val id = data["id"].orEmpty()
        val title = data["title"].orEmpty()
        val body = data["body"].orEmpty()
        val media = data["media"].orEmpty()
        val promotionId = data["value"].orEmpty()
        return PromotionPushData(id, title, body, media, promotionId)
    }
}
