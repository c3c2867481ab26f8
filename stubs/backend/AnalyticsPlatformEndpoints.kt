package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the endpoints of the analytics-platform
 * part. Device events uploaded by the app's analytics are kept in the table "device_events" (one
 * record a event id, with the AppsFlyer and app instance ids of its upload); an upload with
 * "debug" only validates the events and keeps none. Push clicks are kept in "push_clicks".
 * The reverse geocoder answers from the table "addresses" (latitude, longitude, kind, text): the
 * addresses within [GEOCODE_RADIUS_M] metres of the point asked for, nearest first.
 */
class AnalyticsPlatformEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.post("/api/fcm-device-events/") { call ->
            val events = call.body.getAsJsonArray("events")?.map { it.asJsonObject }
                ?: throw BackendError(400, "events are required")
            val messages = events.flatMap(::validationMessages)
            if (call.body.get("debug")?.asBoolean == true) {
                server.ok(mapOf("validation" to mapOf("validationMessages" to messages)))
            } else if (messages.isNotEmpty()) {
                server.json(400, messages)
            } else {
                val table = call.store.table<JsonObject>(EVENTS)
                for (event in events) {
                    table[event.get("id").asString] = event.deepCopy().apply {
                        addProperty("appsflyer_id", call.header("X-QA-Appsflyer-Id"))
                        addProperty("app_instance_id", call.header("X-QA-GA-App-Instance-Id"))
                    }
                }
                server.empty(201)
            }
        }
        server.get("api/address/geocode/") { call ->
            val latitude = call.query("latitude")?.toDoubleOrNull() ?: throw BackendError(400, "latitude is required")
            val longitude = call.query("longitude")?.toDoubleOrNull() ?: throw BackendError(400, "longitude is required")
            val matches = call.store.table<JsonObject>(ADDRESSES).values
                .map { it to distanceM(latitude, longitude, it.get("latitude").asDouble, it.get("longitude").asDouble) }
                .filter { it.second <= GEOCODE_RADIUS_M }
                .sortedBy { it.second }
                .map { (address, _) ->
                    mapOf("GeoObject" to mapOf("GeocoderMetaData" to mapOf("kind" to address.get("kind").asString, "text" to address.get("text").asString)))
                }
            server.ok(matches)
        }
        server.post("/api/push/{id}/click/") { call ->
            val pushId = call.pathParam("id")
            call.store.table<Long>(CLICKS).merge(pushId, 1L, Long::plus)
            server.ok(JsonObject())
        }
    }

    private fun validationMessages(event: JsonObject): List<String> = REQUIRED
        .filter { field -> event.get(field)?.takeUnless { it.isJsonNull }?.let { !it.isJsonPrimitive || it.asString.isNotBlank() } != true }
        .map { field -> "${event.get("id")?.takeUnless { it.isJsonNull }?.asString}: $field is required" } +
        listOfNotNull("${event.get("id")}: params must be an object".takeIf { event.get("params")?.isJsonObject != true })

    private fun distanceM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a))
    }

    companion object {
        const val EVENTS = "device_events"
        const val ADDRESSES = "addresses"
        const val GEOCODE_RADIUS_M = 200.0
        const val CLICKS = "push_clicks"
        private val REQUIRED = listOf("id", "name", "date_time")
    }
}
