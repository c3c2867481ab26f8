package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageAppsflyerIdClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the AppsFlyer id.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.APPSFLYER_ID")
}
