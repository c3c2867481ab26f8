package ru.dalvoza.data.registration

import ci.RunnableAction

/**
 * Writes the given id into the installation id preference, which goes through the freshness check.
 */
class ClearDeviceIdRunnable(val repository: DeviceRegistrationRepository, val deviceId: String) : RunnableAction {

    override fun run() {
        repository.run {
            deviceRegistrationStorage.platformAppInstallationIdPreference.setValue(deviceId)
        }
    }
}
