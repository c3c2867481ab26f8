/*
 * Turns tab-switch navigation events into screen-view analytics for one named tab. The returned
 * stream first emits a synthetic switch to that tab, keeps only events for it, moves to the UI
 * scheduler and tracks an event that the caller's factory builds from each event's reason. Nothing
 * is tracked until the caller subscribes.
 */
package ru.dalvoza.presentation.analytics

import app.push.ScreenOpenReason
import app.push.toScreenOpenedReason
import app.analytics.events.ScreenView
import io.reactivex.Observable
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.ScreenOpenedReason
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.presentation.base.navigation.NavigationEvent
import ru.dalvoza.presentation.base.navigation.NavigationNotificator

class TabScreenAnalyticsNotifier(
    private val analytics: EventTracker,
    private val navigationNotificator: NavigationNotificator,
    private val rxSchedulers: RxSchedulers
) {

    fun notifyAnalyticsAboutTab(
        tabName: String,
        eventFactory: (source: ScreenOpenedReason?) -> ScreenView
    ): Observable<NavigationEvent.TabEvent> = navigationNotificator
        .tabSwitches
        .hide()
        // The tab itself counts as switched once on subscription, with no specific reason
        .startWith(NavigationEvent.TabEvent.TabSwitched(tabName, ScreenOpenReason.UnspecifiedReason))
        .filter { it.tabName == tabName }
        .observeOn(rxSchedulers.ui())
        .doOnNext {
            analytics.track(eventFactory(it.source.toScreenOpenedReason()))
        }

}
