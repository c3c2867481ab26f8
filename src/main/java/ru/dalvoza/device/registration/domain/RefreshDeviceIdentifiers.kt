package ru.dalvoza.device.registration.domain

import app.analytics.events.IgnoredEvent
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

class RefreshDeviceIdentifiers(
	private val deviceIdentifiersDataSource: DeviceIdentifiersDataSource,
	private val analyticsTracker: EventTracker
) : InputSource<SharedInstanceHolder>() {
	/**
	 * The analytics user id is set only after refresh completes; on error it is left unchanged.
	 */
	override fun produce(
		params: SharedInstanceHolder
	) = deviceIdentifiersDataSource.refresh()
		.andThen(deviceIdentifiersDataSource.getCustomerId())
		.doOnSuccess { analyticsTracker.track(IgnoredEvent(it)) }
		.ignoreElement()
}
