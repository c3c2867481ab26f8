package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAppInstallationIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the Firebase installation id.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.FIREBASE_INSTALLATION_ID")
}
