/*
 * Adds only actionHandler on top of AnalyticsTracker; the reporter is passed on as the tracker's
 * metricUtil.
 */
package spay.sdk.internal

import app.di3.ActionHandler
import app.di3.ActionReporter

/**
 * The view model of the SDK's host activity: the host's own events (the sheet closed, the bank's
 * authorisation) go through [actionHandler] to the payment's reducer.
 */
internal open class BaseViewModel(
    actionReporter: ActionReporter,
    repository: SPayDataContract,
    sPaySdkReducer: ActionHandler,
) : AnalyticsTracker(actionReporter, repository, sPaySdkReducer) {

    /**
     * The same reducer that the base keeps private, exposed here for the host's events.
     */
    val actionHandler: ActionHandler = sPaySdkReducer

    /** A state that a view model's screen shows (what an authentication can end in: AuthResult.StateResult). */
    interface ViewState
}
