/*
 * Wraps a callback that receives a matched event and its JSON parameters.
 */
package ru.dalvoza.presentation.webpage

import org.json.JSONObject

class BroadcastEventHandler(
	val onHandle: (event: BroadcastEvent, params: JSONObject) -> Unit
)
