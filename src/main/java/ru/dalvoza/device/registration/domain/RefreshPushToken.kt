/*
 * Synchronizes the push token by delegating straight to the token source; the shared-instance
 * parameter is ignored.
 */
package ru.dalvoza.device.registration.domain

import app.registration.PushTokenSource
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

/**
 * Responsible for the device token synchronization.
 */
class RefreshPushToken(
	private val pushTokenDataSource: PushTokenSource
) : InputSource<SharedInstanceHolder>() {
	override fun produce(
		params: SharedInstanceHolder
	) = pushTokenDataSource.refreshPushToken()
}
