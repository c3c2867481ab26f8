package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAnalyticsAppInstanceIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the analytics app instance id.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.GOOGLE_ANALYTICS_APP_INSTANCE_ID")
}
