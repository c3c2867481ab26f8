package ru.dalvoza.analytics.install

import android.net.Uri
import events.CampaignDetails
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.CampaignSource
import ru.dalvoza.analytics.presentation.Campaign
import ru.dalvoza.analytics.presentation.DalvozaCampaign
import ru.dalvoza.analytics.presentation.toCampaignEvent

class AnalyticsReferrerListener(
        private val analytics: EventTracker
) : ReferrerListener {

    /**
     * Both events use the REFERRER source; the generic campaign is tracked only when fromUri
     * returns non-null.
     */
    override fun onReferrerReceived(uri: Uri) {
        Campaign.fromUri(uri)?.let { campaign ->
            analytics.track(campaign.toCampaignEvent(source = CampaignSource.REFERRER))
        }
        val dalvozaCampaign = DalvozaCampaign.fromUri(uri)
        // Tracked on every call, whether or not the generic campaign parsed.
        analytics.track(CampaignDetails(dalvozaCampaign.name, dalvozaCampaign.params, null, CampaignSource.REFERRER))
    }
}
