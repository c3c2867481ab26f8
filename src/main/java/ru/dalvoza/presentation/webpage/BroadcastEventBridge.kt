/*
 * Lets page JavaScript raise named events, which are matched to BroadcastEvent values and routed
 * to their registered handlers.
 */
package ru.dalvoza.presentation.webpage

import android.webkit.JavascriptInterface
import org.json.JSONException
import org.json.JSONObject

class BroadcastEventBridge(val eventHandlers: Map<BroadcastEvent, BroadcastEventHandler>) {
	@Suppress("unused")
	@JavascriptInterface
	@Throws(JSONException::class)
	fun onBroadcastEvent(message: String, paramsJson: String): Boolean {
		val event = BroadcastEvent.values()
			.find { it.name.equals(message.trim(), true) }
		// The JSON is parsed before the event is used, so invalid JSON throws even for unknown or
		// unhandled messages. Otherwise the call returns true.
		val paramsObj = JSONObject(paramsJson)
		event?.let {
			eventHandlers[it]?.onHandle(it, paramsObj)
		}
		return true
	}
}
