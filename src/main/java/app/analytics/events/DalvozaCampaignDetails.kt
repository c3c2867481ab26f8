/*
 * Carries campaign attribution for analytics: the URL, its parameters, an optional push id and the
 * campaign source, tagged with a view.
 */
package app.analytics.events

import ru.dalvoza.analytics.constants.AnalyticsView
import ru.dalvoza.analytics.constants.CampaignSource

/**
 * As a data class, equality covers all five fields, including params.
 */
data class DalvozaCampaignDetails(
    override val view: AnalyticsView,
    val url: String,
    val params: Map<String, String>,
    val pushId: String?,
    val campaignSource: CampaignSource
) : AnalyticsEvent() {
    // Campaign details are always reported for the app view
    constructor(
        url: String,
        params: Map<String, String>,
        pushId: String?,
        campaignSource: CampaignSource
    ) : this(AnalyticsView.APP, url, params, pushId, campaignSource)
}
