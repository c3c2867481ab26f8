/*
 * Turns a received install-referrer URI into analytics events tagged with the referrer campaign
 * source. The same URI is passed to two different campaign parsers.
 */
package ru.dalvoza.analytics.install

import android.net.Uri
import app.analytics.events.DalvozaCampaignDetails
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.CampaignSource
import ru.dalvoza.analytics.presentation.Campaign
import ru.dalvoza.analytics.presentation.DalvozaCampaign
import ru.dalvoza.analytics.presentation.toCampaignEvent

class AnalyticsReferrerListener(
        private val analytics: EventTracker
) : ReferrerListener {

    override fun onReferrerReceived(uri: Uri) {
        // The campaign event is sent only when the factory returns a campaign. A null result skips
        // it and does not affect the details event below.
        Campaign.CampaignFactory.fromUri(uri)?.let { campaign ->
            analytics.track(campaign.toCampaignEvent(deeplinkUrl = null, campaignSource = CampaignSource.REFERRER))
        }
        val dalvozaCampaign = DalvozaCampaign.CampaignFactory.fromUri(uri)
        analytics.track(DalvozaCampaignDetails(dalvozaCampaign.url, dalvozaCampaign.params, null, CampaignSource.REFERRER))
    }
}
