package app.analytics.events

import ru.dalvoza.analytics.constants.ItemType

/**
 * What an event refers to: an item by id and type, or a promotion.
 */
data class EventContext(
    val id: String? = null,
    val itemType: ItemType? = null,
    val promotionId: String? = null
)
