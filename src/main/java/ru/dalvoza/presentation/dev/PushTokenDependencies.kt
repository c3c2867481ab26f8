/*
 * Holds a push manager and a device registration interactor together as one value.
 */
package ru.dalvoza.presentation.dev

import ru.dalvoza.device.registration.domain.DeviceRegistrationInteractor

import garrador.DelayedTokenProvider as PushManager

class PushTokenDependencies(
  val pushManager: PushManager,
  val deviceRegistrationInteractor: DeviceRegistrationInteractor
)
