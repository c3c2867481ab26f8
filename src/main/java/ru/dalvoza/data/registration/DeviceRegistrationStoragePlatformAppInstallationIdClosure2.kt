/*
 * Creates the nullable string preference for the app installation id, stored under a Firebase
 * installation key.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStoragePlatformAppInstallationIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.FIREBASE_INSTALLATION_ID")
}
