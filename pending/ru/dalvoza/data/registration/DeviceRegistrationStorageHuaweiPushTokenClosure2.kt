package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageHuaweiPushTokenClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> Any? {
    /**
     * String preference holding the Huawei push token.
     */
    override fun invoke() = storage.preferences.stringPref("ru.dalvoza.HUAWEI_PUSH_TOKEN")
}
