/*
 * Chains the device's registration with a push token request into one Completable, each step
 * starting only after the previous one succeeds.
 */
package ru.dalvoza.presentation.dev

import garrador.DelayedTokenProvider as PushManager
import io.reactivex.Completable
import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor

/**
 * Registers the device again after a server switch: first the device itself, then a freshly
 * issued push token is bound to it.
 */
class DeviceRegistrar(
    private val pushManager: PushManager,
    private val deviceRegistrationInteractor: DeviceRegistrationInteractor,
) {
    /**
     * The token that getDelayed emits goes to revokeToken only after registerDevice completes; an
     * error in any step ends the whole chain with that error.
     */
    fun refreshPushTokenAndRegisterDevice(): Completable =
        deviceRegistrationInteractor.registerDevice()
            .andThen(pushManager.getDelayed())
            .flatMapCompletable { token -> deviceRegistrationInteractor.revokeToken(token) }
}
