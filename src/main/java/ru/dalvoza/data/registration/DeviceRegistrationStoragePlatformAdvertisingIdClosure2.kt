/*
 * Creates the nullable string preference for the platform advertising id sent with registration
 * identifiers.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAdvertisingIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.ANDROID_ADVERTISING_ID")
}
