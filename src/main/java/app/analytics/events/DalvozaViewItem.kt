/*
 * Records that one item, given by id and type, was viewed on a view.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.ItemType

data class DalvozaViewItem(
    override val view: AnalyticsView,
    val id: String,
    val type: ItemType
) : AnalyticsEvent()
