/*
 * A fixed set of three; a campaign reached any other way has no entry.
 */
package ru.dalvoza.analytics.constants

/**
 * How the user came to a campaign.
 */
enum class CampaignSource {
    DEEPLINK,
    PUSH,
    REFERRER
}
