/*
 * Campaign parameters travel as an event; each string is null when the link lacks it.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.CampaignSource

/**
 * The campaign (UTM) parameters the app was opened with, and how it was opened.
 */
data class CampaignDetails(
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val term: String?,
    val content: String?,
    val cp1: String?,
    val adNetworkClickId: String?,
    val deeplinkUrl: String?,
    val campaignSource: CampaignSource
) : AnalyticsEvent() {
    /**
     * Narrows the base's nullable view: these events always report the app-wide view.
     */
    override val view: AnalyticsView
        get() = AnalyticsView.APP
}
