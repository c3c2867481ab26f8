package app.cart

import mi.a_2
import ru.dalvoza.analytics.EventTracker
import vh.c_2
import vh.g_2

/**
 * Creates a new tracker on each get, with the tracker taken from the provider at that time.
 */
class CartAnalyticsTrackerProvider(
    analyticsProvider: g_2
) : c_2<CartAnalyticsTracker> {
    private val analyticsProvider: a_2<EventTracker> = analyticsProvider

    override fun get(): CartAnalyticsTracker = CartAnalyticsTracker(
        analytics = analyticsProvider.get()
    )
}
