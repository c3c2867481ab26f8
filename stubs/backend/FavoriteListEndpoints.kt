package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the signed-in customer's favourite lists
 * (data/catalog/FavoriteListApi). Lists live in the store's table "favorite-lists" (by id, with
 * their owner), the names offered for a new list in "favorite-list-tags" (name to name).
 * POST api/favorite-lists/ {"name"} creates a list; PATCH api/favorite-lists/{id}/ {"name"} renames
 * one of the customer's own; POST api/favorite-lists/{id}/save/ copies any list into the customer's
 * own; GET api/favorite-list-tags/?page= gives the names a page (20) at a time, sorted.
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
            server.ok(view(list))
        }
        server.post("api/favorite-lists/{id}/save/") { call ->
            val list = lists(call)[call.pathParam("id")] ?: throw BackendError(404, "no list")
            server.ok(newList(call, call.userId(), list.get("name").asString))
        }
        server.get("api/favorite-list-tags/") { call ->
            val names = call.store.table<String>("favorite-list-tags").values.sorted()
            val number = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val from = ((number - 1) * PAGE_SIZE).coerceAtMost(names.size)
            server.ok(mapOf("count" to names.size, "results" to names.subList(from, (from + PAGE_SIZE).coerceAtMost(names.size))))
        }
    }

    private fun lists(call: BackendCall) = call.store.table<JsonObject>("favorite-lists")

    private fun name(call: BackendCall): String =
        call.body.get("name")?.asString?.trim()?.takeIf { it.isNotEmpty() } ?: throw BackendError(400, "name is required")

    private fun newList(call: BackendCall, owner: String, name: String): JsonObject {
        val list = JsonObject().apply {
            addProperty("id", "list-${call.store.nextId()}")
            addProperty("name", name)
            addProperty("owner", owner)
        }
        lists(call)[list.get("id").asString] = list
        return view(list)
    }

    private fun view(list: JsonObject) = JsonObject().apply {
        addProperty("id", list.get("id").asString)
        addProperty("name", list.get("name").asString)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
