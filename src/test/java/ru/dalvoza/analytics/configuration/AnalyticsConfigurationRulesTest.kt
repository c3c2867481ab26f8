package ru.dalvoza.analytics.configuration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import ru.dalvoza.analytics.domain.AnalyticsConfiguration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsConfigurationRulesTest {

    private val closure = DeviceRegistrationAwareAnalyticsConfigurationProviderDeviceRegistrationAwareConfigurationClosure

    @Test
    fun uploadStaysOnOnlyForARegisteredDevice() {
        val configuration = AnalyticsConfiguration(eventLimitPerRequest = 7)

        assertEquals(configuration.copy(analyticsUploadEnabled = false), closure(configuration to false))
        assertEquals(configuration, closure(configuration to true))
        assertEquals(
            configuration.copy(analyticsUploadEnabled = false),
            closure(configuration.copy(analyticsUploadEnabled = false) to true)
        )
    }

    @Test
    fun uploadIntervalsBelowTheirMinimumsAreRejected() {
        assertThrows(IllegalArgumentException::class.java) {
            AnalyticsConfiguration(sendInterval = Duration.ofMinutes(15).minusSeconds(1))
        }
        assertThrows(IllegalArgumentException::class.java) {
            AnalyticsConfiguration(sendFlexInterval = Duration.ofMinutes(5).minusSeconds(1))
        }
        AnalyticsConfiguration(sendInterval = Duration.ofMinutes(15), sendFlexInterval = Duration.ofMinutes(5))
    }
}
