/*
 * Funnels every metric through report. The other three methods are shortcuts that fill the
 * remaining slots with null.
 */
package spay.sdk.internal

import app.di3.Titled

/**
 * Sends the SDK's metrics: which action, on which screen, of which kind, with the HTTP code and
 * the gateway's error code of a failed request.
 */
interface MetricUtil {
    fun report(
        action: Titled,
        view: AnalyticsScreen2,
        actionType: ScreenSource,
        actionParams: Map<String, String>?,
        code: Int?,
        errorCode: String?,
        parsingError: String?,
    )

    /**
     * errorCode is passed as report's code and serverError as report's errorCode, while the params
     * and the parsing error stay null.
     */
    fun track(action: Titled, view: AnalyticsScreen2, actionType: ScreenSource, errorCode: Int? = null, serverError: String? = null) =
        report(action, view, actionType, null, errorCode, serverError, null)

    /**
     * Defaults the screen to PAY_VIEW.
     */
    fun logEvent(action: Titled, view: AnalyticsScreen2 = AnalyticsScreen2.PAY_VIEW, source: ScreenSource) =
        report(action, view, source, null, null, null, null)

    fun sendMetric(action: Titled, view: AnalyticsScreen2, actionType: ScreenSource) =
        report(action, view, actionType, null, null, null, null)
}
