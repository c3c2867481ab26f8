package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the shops screen's place search, which the
 * app asks through its own server (data/shop/ShopsSearchApi) rather than the map maker's service.
 * Places live in the store's table [PLACES] (by id: `{"title", "subtitle"?, "tags": [...], "uri",
 * "text", "latitude", "longitude"}`). GET api/v2/yandex-maps/suggest/?text= gives the places whose
 * title or subtitle contains the text (case ignored), as `{"title": {"text"}, "subtitle": {"text"}?,
 * "tags", "uri"}`; GET api/v2/yandex-maps/geocode/?text=&uri= gives the place whose uri or title is
 * the `uri` parameter (the app sends the chosen suggestion's name there) as `{"name",
 * "metaDataProperty": {"GeocoderMetaData": {"text"}}, "Point": {"pos": "longitude latitude"}}`.
 */
class ShopsSearchEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.get("api/v2/yandex-maps/suggest/") { call ->
            val text = call.query("text").orEmpty().lowercase()
            server.ok(places(call).filter { place ->
                listOf("title", "subtitle").any { place.get(it)?.asString.orEmpty().lowercase().contains(text) }
            }.map { place ->
                JsonObject().apply {
                    add("title", textOf(place.get("title").asString))
                    place.get("subtitle")?.let { add("subtitle", textOf(it.asString)) }
                    add("tags", place.get("tags") ?: JsonArray())
                    addProperty("uri", place.get("uri").asString)
                }
            })
        }
        server.get("api/v2/yandex-maps/geocode/") { call ->
            val uri = call.query("uri")
            server.ok(places(call).filter { it.get("uri").asString == uri || it.get("title").asString == uri }.map { place ->
                JsonObject().apply {
                    addProperty("name", place.get("title").asString)
                    add("metaDataProperty", JsonObject().apply { add("GeocoderMetaData", textOf(place.get("text").asString)) })
                    add("Point", JsonObject().apply {
                        addProperty("pos", "${place.get("longitude").asString} ${place.get("latitude").asString}")
                    })
                }
            })
        }
    }

    private fun places(call: BackendCall) = call.store.table<JsonObject>(PLACES).values.sortedBy { it.get("id").asString }

    private fun textOf(text: String) = JsonObject().apply { addProperty("text", text) }

    companion object {
        const val PLACES = "shop.places"
    }
}
