package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the location by IP address of the app's own
 * server (data/common/CommonApi.getGeoIp). GET api/address/geoip/ places the caller by its address
 * in the table [GEOIP] (one record an address, `{"latitude", "longitude"}`) and answers
 * `{"location": {"latitude", "longitude"}}`; an address that the table does not hold is not found
 * (404). The server runs on the caller's machine, so the caller's address is the host that the
 * request reached (MockWebServer records no peer address).
 */
class GeoIpEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.get("api/address/geoip/") { call ->
            val address = call.request.requestUrl?.host ?: throw BackendError(400, "no address")
            val place = call.store.table<JsonObject>(GEOIP)[address] ?: throw BackendError(404, "$address is not placed")
            server.ok(mapOf("location" to mapOf("latitude" to place.get("latitude").asString, "longitude" to place.get("longitude").asString)))
        }
    }

    companion object {
        const val GEOIP = "geoip"
    }
}
