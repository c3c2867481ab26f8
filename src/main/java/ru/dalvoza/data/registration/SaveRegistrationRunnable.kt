/*
 * RxJava Action that, when run, stores the given advertising id and limit-ad-tracking flag in the
 * repository's registration storage.
 */
package ru.dalvoza.data.registration

import io.reactivex.functions.Action

class SaveRegistrationRunnable(val repository: DeviceRegistrationRepository, val deviceId: String?, val enabled: Boolean) : Action {

    override fun run() {
        repository.run {
            deviceRegistrationStorage.platformAdvertisingId = deviceId
            deviceRegistrationStorage.isLimitAdTrackingEnabled = enabled
        }
    }
}
