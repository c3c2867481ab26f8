/*
 * Creates the nullable string preference for the analytics app instance id, stored under an
 * analytics key.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAnalyticsAppInstanceIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.GOOGLE_ANALYTICS_APP_INSTANCE_ID")
}
