/*
 * Holds a marketing campaign's tracking values and builds one from a URI's query parameters,
 * returning null when the required source or medium is missing.
 */
package ru.dalvoza.analytics.presentation

import android.net.Uri

data class Campaign(
    val source: String,
    val medium: String,
    val campaign: String?,
    val term: String?,
    val content: String?,
    val adNetworkClickId: String?,
    val cp1: String?
) {
    object CampaignFactory {
        fun fromUri(uri: Uri): Campaign? {
            val source: String? = uri.getQueryParameter("utm_source")
            val medium: String? = uri.getQueryParameter("utm_medium")
            val campaign: String? = uri.getQueryParameter("utm_campaign")
            val term: String? = uri.getQueryParameter("utm_term")
            // utm_content is cut to its first 100 characters; shorter values pass unchanged.
            val content: String? = uri.getQueryParameter("utm_content")?.take(100)
            val cp1: String? = uri.getQueryParameter("cp1")
            // Google specific
            val gclId = uri.getQueryParameter("gclid")
            // Yandex specific
            val yclId = uri.getQueryParameter("yclid")
            // Yandex specific
            val ymclId = uri.getQueryParameter("ymclid")
            // Facebook specific
            val fbclId = uri.getQueryParameter("fbclid")

            // The first present click id wins, in the order gclid, yclid, ymclid, fbclid; for
            // example ?yclid=a&fbclid=b gives a.
            val adNetworkClickId =
                gclId ?: yclId
                ?: ymclId ?: fbclId

            // Only these two are required; every other field may be null in the result.
            return if (source != null && medium != null) {
                Campaign(
                    source,
                    medium,
                    campaign,
                    term,
                    content,
                    adNetworkClickId,
                    cp1
                )
            } else
                null
        }
    }
}
