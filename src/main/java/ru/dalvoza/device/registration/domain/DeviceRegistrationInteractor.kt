package ru.dalvoza.device.registration.domain

import io.reactivex.Completable

/**
 * Multiplexer responsible for handling of deviceID. It handles both employee and customer deviceID.
 */
interface DeviceRegistrationInteractor {
	/**
	 * Both implementations bind the token as the AppsFlyer id.
	 */
	fun validateToken(token: String): Completable
	/**
	 * Both implementations bind the token as the new push token.
	 */
	fun revokeToken(token: String): Completable
	fun registerDevice(): Completable
	/**
	 * Drops the device's stored registration at once, so the next registration makes a new one.
	 */
	fun unregister()
}
