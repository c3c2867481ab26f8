/*
 * Reports that an item was picked from a named item list, with an optional event context and the
 * item's id, name and type, tagged with a view.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemListName
import ru.dalvoza.analytics.constants.ItemType

/**
 * Use the primary constructor when the view, item type or list name must differ from the fixed
 * values the secondary constructor supplies.
 */
data class SelectItem(
    override val view: AnalyticsView,
    val context: EventContext?,
    val selectedItemId: String,
    val selectedItemName: String,
    val selectedItemType: ItemType,
    val itemListName: ItemListName
) : AnalyticsEvent() {
    // Item selection is only reported for products on the promotion details screen
    constructor(
        context: EventContext?,
        selectedItemId: String,
        selectedItemName: String
    ) : this(
        AnalyticsView.PROMOTION_DETAILS,
        context,
        selectedItemId,
        selectedItemName,
        ItemType.PRODUCT,
        ItemListName.PROMOTION_DETAILS
    )
}
