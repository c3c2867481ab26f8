/*
 * Creates the nullable string preference for the Firebase push token, which is reported for GOOGLE
 * services.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageFirebasePushTokenClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.PUSH_TOKEN")
}
