package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Maybe

/**
 * Contains information about unique device identifiers.
 */
interface DeviceIdentifiersDataSource {
	/**
	 * Refreshes the device identifiers.
	 */
	fun refresh(): Completable

	/**
	 * Retrieve advertising identifier.
	 */
	fun getAdvertisingIdentifier(): Single<AdvertisingIdentifier>

	/**
	 * Retrieve client identifier.
	 */
	fun getClientId(): Maybe<String>

	/**
	 * Retrieve customer identifier.
	 */
	fun getCustomerId(): Maybe<String>

	/**
	 * Retrieve region identifier.
	 */
	fun getRegionId(): Maybe<String>
}
