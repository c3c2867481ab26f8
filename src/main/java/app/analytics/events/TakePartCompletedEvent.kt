package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView

/** The customer took part in a promotion: its promo code was registered. */
data class TakePartCompletedEvent(
    override val view: AnalyticsView,
    val context: EventContext
) : AnalyticsEvent()
