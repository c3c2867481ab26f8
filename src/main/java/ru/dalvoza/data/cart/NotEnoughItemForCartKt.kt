package ru.dalvoza.data.cart

import ru.dalvoza.domain.cart.NotEnoughItemForCartException

internal fun NotEnoughItemForCartException.Companion.fromMessage(
    message: String?
): NotEnoughItemForCartException? {
    // A null message or one without the prefix gives null rather than an exception.
    return if (message?.startsWith("not enough items for ", ignoreCase = true) == true) {
        // 21 is the length of the "not enough items for " prefix
        val productId = message.substring(21)
            .split(" ")
            .getOrNull(0) ?: ""

        // An empty productId results when nothing follows the prefix.
        NotEnoughItemForCartException(itemArticle = productId)
    } else null
}
