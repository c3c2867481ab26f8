package ru.dalvoza.data.registration

import ci.RunnableAction

/**
 * Writes both advertising values; each write can independently mark the registration stale.
 */
class SaveRegistrationRunnable(val repository: DeviceRegistrationRepository, val deviceId: String, val enabled: Boolean) : RunnableAction {

    override fun run() {
        repository.run {
            deviceRegistrationStorage.platformAdvertisingIdPreference.setValue(deviceId)
            deviceRegistrationStorage.isLimitAdTrackingEnabledPreference.setValue(enabled)
        }
    }
}
