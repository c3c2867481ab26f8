package ru.dalvoza.device.registration.domain

import io.reactivex.Completable
import io.reactivex.Single
import yh.k_2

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
	fun getClientId(): k_2<String>

	/**
	 * Retrieve customer identifier.
	 */
	fun getCustomerId(): k_2<String>

	/**
	 * Retrieve region identifier.
	 */
	fun getRegionId(): k_2<String>
}
