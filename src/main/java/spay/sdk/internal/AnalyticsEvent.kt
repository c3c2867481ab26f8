package spay.sdk.internal

import app.di3.Titled

/** Metrics of the SDK's screens: shown, hidden, and the customer's taps. */
enum class AnalyticsEvent : Titled {
    LC_PROFILE_VIEW_APPEARED, LC_PROFILE_VIEW_DISAPPEARED, TOUCH_BACK, TOUCH_LOG_OUT, ST_REMOVE_REFRESH;

    override fun describe(): String = name
}
