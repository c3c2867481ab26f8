package ru.dalvoza.device.registration.domain

import app.analytics.events.NoTrackEvent
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

class RefreshDeviceIdentifiers(
	private val deviceIdentifiersDataSource: DeviceIdentifiersDataSource,
	private val analyticsTracker: EventTracker
) : InputSource<SharedInstanceHolder>() {
	/**
	 * The app's tracking is switched on only after the platform's analytics are enabled; on error it stays off.
	 */
	override fun produce(
		params: SharedInstanceHolder
	) = deviceIdentifiersDataSource.refresh()
		.doOnComplete { analyticsTracker.track(NoTrackEvent(true)) }
}
