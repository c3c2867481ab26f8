/*
 * Treats a device as registered when its registration id contains any non-whitespace character.
 */
package ru.dalvoza.analytics.configuration

internal object DeviceRegistrationAwareAnalyticsConfigurationProviderWeHaveRegistrationIdClosure : (String) -> Boolean {
    override fun invoke(deviceRegistrationId: String): Boolean = !deviceRegistrationId.isBlank()
}
