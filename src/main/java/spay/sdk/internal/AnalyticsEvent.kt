/*
 * Names the screens' metric events for the Titled interface.
 */
package spay.sdk.internal

import app.di3.Titled

/** Metrics of the SDK's screens: shown, hidden, and the customer's taps. */
enum class AnalyticsEvent : Titled {
    LC_PROFILE_VIEW_APPEARED, LC_PROFILE_VIEW_DISAPPEARED, TOUCH_BACK, TOUCH_LOG_OUT, ST_REMOVE_REFRESH,
    LC_BNPL_VIEW_APPEARED, LC_BNPL_VIEW_DISAPPEARED, TOUCH_CONTRACT_VIEW, TOUCH_AGREEMENT_VIEW, TOUCH_APPROVE_BNPL,
    LC_WEB_VIEW_APPEARED, LC_WEB_VIEW_DISAPPEARED, TOUCH_SHARE;

    /**
     * The constant's own name is the title, so renaming a constant changes that title.
     */
    override fun describe(): String = name
}
