package backend

import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): the endpoints of the app's data graph that no
 * data part serves — the signed-in customer's loyalty account (balance with its cards, the bonuses
 * still to come, the bonus history) and the signed-in employee's profile. Records live in the
 * server's store: users ("users", "balance", "balance_updated"), "bonus-cards" and "bonuses" (each
 * with "user"), "employees" (by the user id).
 */
class ShellEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.get("api/customer-balance/") { call ->
            val user = call.userId()
            val record = call.store.table<JsonObject>("users")[user] ?: throw BackendError(404, "no user")
            val cards = owned(call, "bonus-cards", user).map { it.without("user") }
            call.server.ok(mapOf(
                "balance" to (record.get("balance")?.asString ?: "0"),
                "balance_updated" to record.get("balance_updated")?.asString.orEmpty(),
                "cards" to cards,
            ))
        }
        // The next bonus to be charged (the earliest start still ahead) and the next to burn out
        // (the earliest end still ahead).
        server.get("api/customer-bonuses/upcoming/") { call ->
            val now = java.time.LocalDateTime.now().toString()
            val bonuses = owned(call, "bonuses", call.userId())
            fun next(type: String, field: String) = bonuses
                .filter { it.get("type")?.asString.equals(type, true) && it.get(field)?.asString.orEmpty() > now }
                .minByOrNull { it.get(field).asString }?.without("user")
            call.server.ok(mapOf("charge" to next("CHARGE", "start"), "burnout" to next("BURNOUT", "end")))
        }
        // The bonus history, newest first, by pages of page_size (20 by default) from page 1.
        server.get("api/customer-bonuses/") { call ->
            val bonuses = owned(call, "bonuses", call.userId()).sortedByDescending { it.get("created")?.asString }
            val size = call.query("page_size")?.toIntOrNull() ?: 20
            val page = bonuses.drop(((call.query("page")?.toIntOrNull() ?: 1) - 1) * size).take(size).map { it.without("user") }
            call.server.ok(mapOf("count" to bonuses.size, "results" to page))
        }
        server.get("api/employees/me/") { call ->
            val employee = call.store.table<JsonObject>("employees")[call.userId()] ?: throw BackendError(404, "not an employee")
            call.server.ok(employee)
        }
    }

    private fun owned(call: BackendCall, table: String, user: String) =
        call.store.table<JsonObject>(table).values.filter { it.get("user")?.asString == user }

    private fun JsonObject.without(field: String) = deepCopy().apply { remove(field) }
}
