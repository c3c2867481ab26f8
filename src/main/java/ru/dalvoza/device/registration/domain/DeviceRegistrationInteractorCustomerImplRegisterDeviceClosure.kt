/*
 * Wraps the interactor as a String callback that tracks a HiddenEvent for the AppsFlyer id it
 * receives.
 */
package ru.dalvoza.device.registration.domain

import app.analytics.events.HiddenEvent

internal class DeviceRegistrationInteractorCustomerImplRegisterDeviceClosure(
    private val interactor: DeviceRegistrationInteractorCustomerImpl,
) : (String) -> Unit {
    override fun invoke(appsflyerId: String) {
        interactor.analyticsTracker.track(HiddenEvent(appsflyerId))
    }
}
