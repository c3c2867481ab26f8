/*
 * Starts a remote config fetch, discards its result and turns any error into completion, so a
 * failed fetch never fails this input source.
 */
package ru.dalvoza.device.registration.domain

import ru.dalvoza.data.common.RemoteConfigApi
import ru.dalvoza.domain.InputSource
import ru.dalvoza.domain.SharedInstanceHolder

class FetchRemoteConfig(
	private val remoteConfigDataSource: RemoteConfigApi
) : InputSource<SharedInstanceHolder>() {
	override fun produce(
		params: SharedInstanceHolder
	) = remoteConfigDataSource.fetchConfig()
		.ignoreElement()
		.onErrorComplete()
}
