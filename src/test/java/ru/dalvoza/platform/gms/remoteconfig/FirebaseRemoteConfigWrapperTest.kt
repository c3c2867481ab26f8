/*
 * Checks how FirebaseRemoteConfigWrapper reads values through the real FirebaseRemoteConfig under
 * a plain Application. Values set as defaults come back as set, while a missing key, or one that
 * can't be read as the requested type, yields the caller's fallback.
 */
package ru.dalvoza.platform.gms.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import serialization.JsonSerializer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirebaseRemoteConfigWrapperTest {

    private val config = FirebaseRemoteConfig.getInstance()
    private val preferences = FirebaseRemoteConfigWrapper(JsonSerializer(), config)

    @Test
    fun setValuesAreReadAndMissingOrBrokenOnesFallBackToTheDefault() {
        config.setDefaultsAsync(
            mapOf("qa_analytics_upload_enabled" to false, "qa_analytics_send_interval_millis" to 1_800_000L, "qa_analytics_event_limit_per_request" to "many")
        )

        assertEquals(false, preferences.getBoolean("qa_analytics_upload_enabled", true))
        // 1,800,000 milliseconds is 30 minutes, so the stored value wins over the two-hour
        // fallback.
        assertEquals(Duration.ofMinutes(30), preferences.getDuration("qa_analytics_send_interval_millis", Duration.ofHours(2)))
        // "many" is not a number, so the fallback 25 comes back.
        assertEquals(25, preferences.getInt("qa_analytics_event_limit_per_request", 25))
        assertEquals(true, preferences.getBoolean("qa_analytics_gathering_enabled", true))
        assertNull(preferences.getString("qa_analytics_missing"))
    }
}
