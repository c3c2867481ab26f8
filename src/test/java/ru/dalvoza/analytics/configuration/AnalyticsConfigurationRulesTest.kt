/*
 * Checks two rules of the analytics configuration. The remote factory is given a remote config
 * that fails with IOException, so its base configuration stands. The registration-aware provider
 * then combines that with the device's registration id. A blank id turns upload off and a real id
 * keeps the base value, while the upload and flex intervals reject values below their minimums at
 * construction.
 */
package ru.dalvoza.analytics.configuration

import app.prefs.Preferences
import configholder.ConfigProviderHolder
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.Duration
import ru.dalvoza.analytics.domain.AnalyticsConfiguration
import ru.dalvoza.data.common.RemoteConfigApi
import ru.dalvoza.domain.registration.DeviceRegistrationDataSource

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsConfigurationRulesTest {

    /** Remote config can't be fetched, so the base configuration stands; the device has [registrationId]. */
    private fun configurationFor(base: AnalyticsConfiguration, registrationId: String): AnalyticsConfiguration {
        val offline = object : RemoteConfigApi {
            override fun fetchConfig(): Single<Preferences> = Single.error(IOException("offline"))
        }
        // Answers only getRegistrationChanges. Any other method fails the check, with the method's
        // name as the message.
        val registration = Proxy.newProxyInstance(DeviceRegistrationDataSource::class.java.classLoader, arrayOf(DeviceRegistrationDataSource::class.java)) { _, method, _ ->
            check(method.name == "getRegistrationChanges") { method.name }
            Single.just(registrationId)
        } as DeviceRegistrationDataSource
        val remote = RemoteConfigAnalyticsConfigurationFactory(ConfigProviderHolder { offline }).create(base, false)
        return DeviceRegistrationAwareAnalyticsConfigurationProvider(registration, remote).getConfiguration().blockingGet()
    }

    @Test
    fun uploadStaysOnOnlyForARegisteredDevice() {
        val configuration = AnalyticsConfiguration(eventLimitPerRequest = 7)

        // A blank registration id turns upload off even though the base had it on.
        assertEquals(configuration.copy(analyticsUploadEnabled = false), configurationFor(configuration, " "))
        assertEquals(configuration, configurationFor(configuration, "device-1"))
        // A registered device keeps upload off when the base has it off, so registration never
        // switches upload on.
        assertEquals(
            configuration.copy(analyticsUploadEnabled = false),
            configurationFor(configuration.copy(analyticsUploadEnabled = false), "device-1")
        )
    }

    @Test
    fun uploadIntervalsBelowTheirMinimumsAreRejected() {
        assertThrows(IllegalArgumentException::class.java) {
            // One second under 15 minutes is rejected.
            AnalyticsConfiguration(sendInterval = Duration.ofMinutes(15).minusSeconds(1))
        }
        assertThrows(IllegalArgumentException::class.java) {
            AnalyticsConfiguration(sendFlexInterval = Duration.ofMinutes(5).minusSeconds(1))
        }
        // Exactly the minimums, 15 and 5 minutes, are accepted.
        AnalyticsConfiguration(sendInterval = Duration.ofMinutes(15), sendFlexInterval = Duration.ofMinutes(5))
    }
}
