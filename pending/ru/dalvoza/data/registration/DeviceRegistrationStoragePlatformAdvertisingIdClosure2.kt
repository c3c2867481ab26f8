package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAdvertisingIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the advertising id.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.ANDROID_ADVERTISING_ID")
}
