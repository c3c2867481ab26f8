package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the scanned-goods check (the shop's cart of
 * scanned products). POST api/check/cart/ takes {"products": [...], "barcodes": [...]} and keeps them
 * in the check named by ?check_id= (a new check when none is named or it is unknown), answering
 * {"cartId", "checkId"}. Records live in the server's store table "checks" (by check id).
 */
class CheckEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.post("api/check/cart/") { call ->
            val checks = call.store.table<JsonObject>("checks")
            val known = call.query("check_id")?.let { checks[it] }
            val check = known ?: JsonObject().apply {
                addProperty("checkId", "check-${call.store.nextId()}")
                addProperty("cartId", "cart-${call.store.nextId()}")
            }
            check.add("products", call.body.getAsJsonArray("products") ?: com.google.gson.JsonArray())
            check.add("barcodes", call.body.getAsJsonArray("barcodes") ?: com.google.gson.JsonArray())
            checks[check.get("checkId").asString] = check
            call.server.ok(mapOf("cartId" to check.get("cartId").asString, "checkId" to check.get("checkId").asString))
        }
    }
}
