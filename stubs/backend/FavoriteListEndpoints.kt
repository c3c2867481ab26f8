package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the signed-in customer's favourite lists
 * (data/catalog/FavoriteListApi). Lists live in the store's table "favorite-lists" (by id, with
 * their owner), the names offered for a new list in "favorite-list-tags" (name to name).
 * POST api/favorite-lists/ {"name"} creates a list; PATCH api/favorite-lists/{id}/ {"name"} renames
 * one of the customer's own; POST api/favorite-lists/{id}/save/ copies any list into the customer's
 * own; GET api/favorite-list-tags/?page= gives the names a page (20) at a time, sorted.
 * GET api/favorite-lists/{id}/ reads any list (each list with the records of its products), GET api/favorite-lists/{id}/products/?page=&page_size=
 * gives the records (table DataShopEndpoints.PRODUCTS) of the product ids in the list's "products",
 * POST api/favorite-lists/{id}/products/ {"product_id"} puts a product id into one of the customer's own,
 * DELETE api/favorite-lists/{id}/products/{product_id}/ takes it out of one of the customer's own,
 * DELETE api/favorite-lists/{id}/ removes one of the customer's own; GET api/favorite-lists/?page=
 * gives the customer's own lists a page (20) at a time, in the order they were made.
 */
class FavoriteListEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.post("api/favorite-lists/") { call ->
            server.ok(newList(call, call.userId(), name(call)))
        }
        server.patch("api/favorite-lists/{id}/") { call ->
            val list = lists(call)[call.pathParam("id")]
            if (list == null || list.get("owner").asString != call.userId()) throw BackendError(404, "no list")
            list.addProperty("name", name(call))
            server.ok(view(call, list))
        }
        server.post("api/favorite-lists/{id}/save/") { call ->
            val list = lists(call)[call.pathParam("id")] ?: throw BackendError(404, "no list")
            server.ok(newList(call, call.userId(), list.get("name").asString))
        }
        server.get("api/favorite-lists/") { call ->
            val own = lists(call).values.filter { it.get("owner").asString == call.userId() }.map { view(call, it) }
            val number = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val from = ((number - 1) * PAGE_SIZE).coerceAtMost(own.size)
            server.ok(mapOf("count" to own.size, "results" to own.subList(from, (from + PAGE_SIZE).coerceAtMost(own.size))))
        }
        server.get("api/favorite-lists/{id}/") { call -> server.ok(view(call, list(call))) }
        server.get("api/favorite-lists/{id}/products/") { call ->
            val products = call.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)
            val items = list(call).getAsJsonArray("products")?.mapNotNull { products[it.asString] }.orEmpty()
            val size = call.query("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: PAGE_SIZE
            val from = (((call.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * size).coerceAtMost(items.size)
            server.ok(mapOf("count" to items.size, "results" to items.subList(from, (from + size).coerceAtMost(items.size))))
        }
        server.post("api/favorite-lists/{id}/products/") { call ->
            val list = list(call)
            if (list.get("owner").asString != call.userId()) throw BackendError(404, "no list")
            val productId = call.body.get("product_id")?.asString ?: throw BackendError(400, "product_id is required")
            val products = list.getAsJsonArray("products") ?: JsonArray().also { list.add("products", it) }
            if (products.none { it.asString == productId }) products.add(productId)
            server.empty()
        }
        server.delete("api/favorite-lists/{id}/products/{product_id}/") { call ->
            val list = list(call)
            if (list.get("owner").asString != call.userId()) throw BackendError(404, "no list")
            val products = list.getAsJsonArray("products") ?: JsonArray()
            products.remove(products.firstOrNull { it.asString == call.pathParam("product_id") } ?: throw BackendError(404, "no product"))
            server.empty()
        }
        server.delete("api/favorite-lists/{id}/") { call ->
            if (list(call).get("owner").asString != call.userId()) throw BackendError(404, "no list")
            lists(call).remove(call.pathParam("id"))
            server.empty()
        }
        server.get("api/favorite-list-tags/") { call ->
            val names = call.store.table<String>("favorite-list-tags").values.sorted()
            val number = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val from = ((number - 1) * PAGE_SIZE).coerceAtMost(names.size)
            server.ok(mapOf("count" to names.size, "results" to names.subList(from, (from + PAGE_SIZE).coerceAtMost(names.size))))
        }
    }

    private fun lists(call: BackendCall) = call.store.table<JsonObject>("favorite-lists")

    /** The list of the path's id: any customer may read a list (lists are shared by their link). */
    private fun list(call: BackendCall): JsonObject =
        lists(call)[call.pathParam("id")] ?: throw BackendError(404, "no list")

    private fun name(call: BackendCall): String =
        call.body.get("name")?.asString?.trim()?.takeIf { it.isNotEmpty() } ?: throw BackendError(400, "name is required")

    private fun newList(call: BackendCall, owner: String, name: String): JsonObject {
        val list = JsonObject().apply {
            addProperty("id", "list-${call.store.nextId()}")
            addProperty("name", name)
            addProperty("owner", owner)
        }
        lists(call)[list.get("id").asString] = list
        return view(call, list)
    }

    /** A list as the app reads it: id, name and the records of its products. */
    private fun view(call: BackendCall, list: JsonObject) = JsonObject().apply {
        addProperty("id", list.get("id").asString)
        addProperty("name", list.get("name").asString)
        val products = call.store.table<JsonObject>(DataShopEndpoints.PRODUCTS)
        add("products", JsonArray().also { out -> list.getAsJsonArray("products")?.forEach { id -> products[id.asString]?.let(out::add) } })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
