/*
 * Base view model that adds a nullable payment listener to AnalyticsTracker and passes its three
 * constructor dependencies straight to the parent.
 */
package spay.sdk.internal

import app.di3.ActionHandler as Reducer

abstract class BaseSPayViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: Reducer,
) : AnalyticsTracker(metricUtil, sPayDataContract, sPaySdkReducer) {

    @JvmField
    var listener: PaymentCallbacks.Listener? = null

    override fun handleEvent(event: AnalyticsTracker.Event) {
        // Parent handling runs first for every event.
        super.handleEvent(event)
        // CommonEvent needs no extra handling here.
        when (event) {
            CommonEvent -> {}
            else -> {}
        }
    }
}
