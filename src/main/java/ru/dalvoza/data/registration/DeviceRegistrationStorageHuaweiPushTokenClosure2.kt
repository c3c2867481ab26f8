/*
 * Creates the nullable string preference for the Huawei push token, which is reported for HUAWEI
 * services.
 */
package ru.dalvoza.data.registration

internal class DeviceRegistrationStorageHuaweiPushTokenClosure2(
    private val storage: DeviceRegistrationStorage
) : () -> ru.dalvoza.data.storage.PrefDelegate<String?> {
    override fun invoke() = storage.preferences.getStringPref("ru.dalvoza.HUAWEI_PUSH_TOKEN")
}
