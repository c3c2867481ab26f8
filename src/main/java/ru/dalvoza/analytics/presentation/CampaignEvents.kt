/*
 * Copies every Campaign field into a CampaignDetails event, adding a deeplink URL, which may be
 * null, and the given campaign source.
 */
package ru.dalvoza.analytics.presentation

import app.analytics.events.CampaignDetails
import ru.dalvoza.analytics.constants.CampaignSource

fun Campaign.toCampaignEvent(deeplinkUrl: String?, campaignSource: CampaignSource) = CampaignDetails(
    source = source,
    medium = medium,
    campaign = campaign,
    term = term,
    content = content,
    cp1 = cp1,
    adNetworkClickId = adNetworkClickId,
    deeplinkUrl = deeplinkUrl,
    campaignSource = campaignSource
)
