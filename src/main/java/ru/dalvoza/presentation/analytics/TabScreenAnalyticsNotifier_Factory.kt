/*
 * Dagger factory that builds a new TabScreenAnalyticsNotifier on every get(), taking a value from
 * each of the three providers at that moment, so any scoping is left to the providers. The g_2
 * alias and Provider name the same javax.inject type.
 */
package ru.dalvoza.presentation.analytics

import dagger.internal.Factory
import javax.inject.Provider
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.navigation.NavigationNotificator
import javax.inject.Provider as g_2

class TabScreenAnalyticsNotifier_Factory(analytics: g_2<EventTracker>, navigationNotificator: Provider<NavigationNotificator>, rxSchedulers: g_2<RxSchedulers>) : Factory<TabScreenAnalyticsNotifier> {
    private val analyticsProvider: Provider<EventTracker> = analytics
    private val navigationNotificatorProvider: Provider<NavigationNotificator> = navigationNotificator
    private val rxSchedulersProvider: Provider<RxSchedulers> = rxSchedulers

    override fun get(): TabScreenAnalyticsNotifier {
        return TabScreenAnalyticsNotifier(analyticsProvider.get(), navigationNotificatorProvider.get(), rxSchedulersProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(analytics: g_2<EventTracker>, navigationNotificator: Provider<NavigationNotificator>, rxSchedulers: g_2<RxSchedulers>): TabScreenAnalyticsNotifier_Factory {
            return TabScreenAnalyticsNotifier_Factory(analytics, navigationNotificator, rxSchedulers)
        }
    }
}
