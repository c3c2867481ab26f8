package app.cart

import javax.inject.Provider as a_2
import ru.dalvoza.analytics.EventTracker
import dagger.internal.Factory as c_2

/**
 * Dagger factory that builds a new CartAnalyticsTracker on every get(), fetching the EventTracker
 * from the provider at that moment.
 */
class CartAnalyticsTrackerProvider(
    analyticsProvider: a_2<EventTracker>
) : c_2<CartAnalyticsTracker> {
    private val analyticsProvider: a_2<EventTracker> = analyticsProvider

    override fun get(): CartAnalyticsTracker = CartAnalyticsTracker(
        analytics = analyticsProvider.get()
    )
}
