package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageIsLimitAdTrackingEnabledClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * Boolean preference; false when it has not been stored.
     */
    override fun invoke() = storage.preferences.booleanPref("ru.dalvoza.IS_LIMIT_AD_TRACKING_ENABLED", false)
}
