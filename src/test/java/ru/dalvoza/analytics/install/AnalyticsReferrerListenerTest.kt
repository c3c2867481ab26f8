/*
 * Feeds referrer URIs to AnalyticsReferrerListener and records what it tracks. A referrer with
 * both utm_source and utm_medium yields a CampaignDetails with those values and the gclid. That is
 * followed by a DalvozaCampaignDetails holding the URI without its query plus every query
 * parameter. With only a source, only the second event is tracked.
 */
package ru.dalvoza.analytics.install

import android.net.Uri
import app.analytics.events.AnalyticsEvent
import app.analytics.events.CampaignDetails
import app.analytics.events.DalvozaCampaignDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.CampaignSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsReferrerListenerTest {

    private val tracked = mutableListOf<AnalyticsEvent>()
    private val listener = AnalyticsReferrerListener(object : EventTracker {
        override fun track(event: AnalyticsEvent) {
            tracked += event
        }
    })

    @Test
    fun installReferrerIsTrackedAsCampaign() {
        // yclid "7" shows up only in the parameter map, while gclid "5" is also carried in
        // CampaignDetails.
        listener.onReferrerReceived(Uri.parse("https://shop.example/app?utm_source=ads&utm_medium=cpc&yclid=7&gclid=5"))

        assertEquals(
            listOf(
                CampaignDetails("ads", "cpc", null, null, null, null, "5", null, CampaignSource.REFERRER),
                DalvozaCampaignDetails(
                    "https://shop.example/app",
                    mapOf("utm_source" to "ads", "utm_medium" to "cpc", "yclid" to "7", "gclid" to "5"),
                    null,
                    CampaignSource.REFERRER
                )
            ),
            tracked
        )
    }

    @Test
    fun referrerWithoutSourceAndMediumIsOnlyTheAppsOwnCampaign() {
        // Without utm_medium, no CampaignDetails is tracked.
        listener.onReferrerReceived(Uri.parse("https://shop.example/app?utm_source=ads"))

        assertEquals(
            listOf(DalvozaCampaignDetails("https://shop.example/app", mapOf("utm_source" to "ads"), null, CampaignSource.REFERRER)),
            tracked
        )
    }
}
