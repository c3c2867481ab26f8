/*
 * RxJava Action that, when run, writes the given deviceId into the repository storage's
 * platformAppInstallationId.
 */
package ru.dalvoza.data.registration

import io.reactivex.functions.Action

class ClearDeviceIdRunnable(val repository: DeviceRegistrationRepository, val deviceId: String?) : Action {

    override fun run() {
        repository.run {
            deviceRegistrationStorage.platformAppInstallationId = deviceId
        }
    }
}
