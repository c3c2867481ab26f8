/*
 * Tracks the received string as a HiddenEvent in analytics, then triggers device registration.
 */
package ru.dalvoza.customer.presentation.main

import app.analytics.events.HiddenEvent

class MainPresenterRegisterDeviceRequestClosure2x1(private val presenter: MainPresenter) : (String) -> Unit {
    override fun invoke(s: String) {
        presenter.analyticsTracker.track(HiddenEvent(s))
        presenter.triggerDeviceRegistration()
    }
}
