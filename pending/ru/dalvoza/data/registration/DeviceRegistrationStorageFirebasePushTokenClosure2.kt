package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageFirebasePushTokenClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the Firebase push token.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.PUSH_TOKEN")
}
