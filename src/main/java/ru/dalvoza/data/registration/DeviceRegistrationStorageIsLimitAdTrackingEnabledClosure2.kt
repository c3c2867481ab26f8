/*
 * Creates the boolean preference for the limit-ad-tracking flag; it reads false when nothing is
 * stored.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageIsLimitAdTrackingEnabledClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<Boolean> {
    override fun invoke() = storage.preferences.getBoolPref("ru.dalvoza.IS_LIMIT_AD_TRACKING_ENABLED", false)
}
