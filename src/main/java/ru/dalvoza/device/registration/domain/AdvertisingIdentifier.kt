/*
 * Pairs an advertising id, which may be null, with the limit-ad-tracking flag.
 */
package ru.dalvoza.device.registration.domain

data class AdvertisingIdentifier(
	val id: String?,
	val isLimitAdTrackingEnabled: Boolean
)
