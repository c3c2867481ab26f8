/*
 * Creates the nullable string preference that holds the appsflyerId value in storage preferences.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageAppsflyerIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.APPSFLYER_ID")
}
