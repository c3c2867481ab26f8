/*
 * Drives the splash screen: on start it checks whether a region is selected and tracks a splash
 * screen-view event, then tells the view which way to go.
 */
package ru.dalvoza.customer.presentation

import app.analytics.events.ScreenView
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.SharedInstanceHolder
import ru.dalvoza.domain.auth.IsRegionSelected
import ru.dalvoza.presentation.base.BasePresenter2
import java.util.concurrent.TimeUnit

class SplashPresenter(
        private val rxSchedulers: RxSchedulers,
        private val isRegionSelected: IsRegionSelected,
        private val analytics: EventTracker
) : BasePresenter2<CustomerPanelView>(), CustomerSecondaryView {

    /**
     * The check runs on the io scheduler, its result is delayed 750 ms, and showBanner runs on
     * subscription; the subscription is kept in disposables.
     */
    override fun checkRegion() {
        disposables.addDisposable(
                isRegionSelected.execute(SharedInstanceHolder)
                        .delay(750, TimeUnit.MILLISECONDS)
                        .subscribeOn(rxSchedulers.io())
                        .observeOn(rxSchedulers.ui())
                        .doOnSubscribe { view.showBanner() }
                        .subscribe(
                                {
                                    // True leads to clearState and false to onPanelClosed; any
                                    // error leads to showError instead.
                                    if (it) {
                                        view.clearState()
                                    } else {
                                        view.onPanelClosed()
                                    }
                                }, {
                                    view.showError()
                        }
                        )
        )
    }

    override fun start() {
        // Tracking does not wait for the check, because the check's result only arrives after the
        // delay.
        checkRegion()
        analytics.track(ScreenView.Factory.fromScreen(AnalyticsScreen.SPLASH, null))
    }

}
