/*
 * Recognises order pushes by a type of ORDER in any letter case, so "order" matches. It maps the
 * payload keys into an OrderPush, turning any missing key into an empty string; media feeds image
 * and value feeds orderId.
 */
package ru.dalvoza.customer.presentation.notification

import app.item.Item
import app.item.ItemParser

class OrderPushFactory : ItemParser<Item> {

    override fun isValid(value: String): Boolean {
        return "ORDER".equals(value, ignoreCase = true)
    }

    override fun parse(data: Map<String, String>): Item {
        return OrderPush(
            id = data["id"] as String? ?: "",
            title = data["title"] as String? ?: "",
            body = data["body"] as String? ?: "",
            image = data["media"] as String? ?: "",
            orderId = data["value"] as String? ?: ""
        )
    }
}
