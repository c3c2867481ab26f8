package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the address search of the app's own server
 * (data/addresses/AddressesApi), over the same address book as the reverse geocoder: the table
 * [AnalyticsPlatformEndpoints.ADDRESSES] (`{"text", "kind", "latitude", "longitude"}`, and an
 * optional short `"name"` and `"deliverable"` flag). GET api/address/suggest/?query= gives the
 * addresses whose full text holds every word of the query (case ignored) as `{"value",
 * "unrestricted_value"}`; with `check=true` it gives the address whose full text (or short name) is the query, with
 * its point (`geo_lat`, `geo_lon`), `has_house` (a house, not a street or a town) and `qc_geo`
 * (a house that is not marked undeliverable).
 */
class AddressEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.get("api/address/suggest/") { call ->
            val query = call.query("query")?.trim()?.lowercase() ?: throw BackendError(400, "query is required")
            val book = call.store.table<JsonObject>(AnalyticsPlatformEndpoints.ADDRESSES).values.sortedBy { it.get("text").asString }
            if (call.query("check") == "true") {
                server.ok(book.filter { query == it.get("text").asString.lowercase() || query == it.get("name")?.asString?.lowercase() }.map { address ->
                    val house = address.get("kind").asString == "house"
                    suggestion(address) + mapOf(
                        "geo_lat" to address.get("latitude").asDouble,
                        "geo_lon" to address.get("longitude").asDouble,
                        "has_house" to house,
                        "qc_geo" to (house && address.get("deliverable")?.asBoolean != false),
                    )
                })
            } else {
                val words = query.split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
                server.ok(book.filter { address -> words.all { it in address.get("text").asString.lowercase() } }.map(::suggestion))
            }
        }
    }

    private fun suggestion(address: JsonObject): Map<String, Any> = mapOf(
        "value" to (address.get("name") ?: address.get("text")).asString,
        "unrestricted_value" to address.get("text").asString,
    )
}
