package spay.sdk.internal

import app.di3.ActionHandler

internal abstract class BaseReducerViewModel(
    metricUtil: MetricUtil,
    sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: ActionHandler,
) : AnalyticsTracker(metricUtil, sPayDataContract, sPaySdkReducer) {

    /**
     * Sends Initialize through the shared reducer so the flow can start again from its first
     * state.
     */
    fun reset() {
        sPaySdkReducer.handle(PaymentEvent.Initialize)
    }

    /** Goes back a step in the payment's flow. */
    fun closeBack() = sPaySdkReducer.handle(PaymentEvent.Back)

    /** Closes the payment's flow. */
    fun closeFlow() = sPaySdkReducer.handle(PaymentEvent.Close)
}
