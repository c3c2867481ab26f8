/*
 * Subclasses get metricUtil and sPayDataContract as public fields, while the reducer stays private
 * to this base.
 */
package spay.sdk.internal

import androidx.lifecycle.ViewModel
import app.di3.ActionHandler
import app.di3.Titled

/**
 * Base of the SDK's view models: they send the metrics of their screen and hand the flow's events
 * to the reducer.
 */
abstract class AnalyticsTracker(
    val metricUtil: MetricUtil,
    val sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: ActionHandler,
) : ViewModel() {

    /** An event of a screen that its view model handles. */
    interface Event

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun handleEvent(event: Event) = Unit

    fun trackEvent(event: Titled, analyticsScreen: AnalyticsScreen2, screenSource: ScreenSource) =
        metricUtil.sendMetric(event, analyticsScreen, screenSource)

    companion object {
        // Same as the member trackEvent, called with the tracker passed in; both end in
        // metricUtil.sendMetric.
        fun trackEvent(tracker: AnalyticsTracker, event: Titled, analyticsScreen: AnalyticsScreen2, screenSource: ScreenSource) =
            tracker.trackEvent(event, analyticsScreen, screenSource)
    }
}
