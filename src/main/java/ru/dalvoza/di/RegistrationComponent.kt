/*
 * Component contract exposing device registration and platform push token population. Its
 * companion keeps the single PushRegistrationComponent that PushComponentHolder creates and
 * reuses.
 */
package ru.dalvoza.di

import components.ComponentBase
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor
import ru.dalvoza.device.registration.domain.PopulatePlatformPushToken

interface RegistrationComponent : ComponentBase {
    val interactor: DeviceRegistrationInteractor
    val populatePushToken: PopulatePlatformPushToken

    companion object RegistrationHolder {
        @Volatile
        var INSTANCE: PushRegistrationComponent? = null
    }
}
