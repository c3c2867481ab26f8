package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Part of the backend replacement (see BackendServer): data-base's endpoints — sign-in by phone and
 * code, the customer's profile and balance, e-mail change, name suggestions, navigation groups and
 * device registration. Users, codes and devices live in the server's store.
 */
class DataBaseEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        // Sign-in: a code is sent to a phone (once a minute), and the phone with that code gives a token.
        server.post("api/auth/phone/") { call ->
            val phone = call.body.get("phone")?.asString ?: throw BackendError(400, "no phone")
            val sentAt = call.store.table<Long>("code-sent-at")
            val wait = sentAt[phone]?.let { CODE_INTERVAL_S - (System.currentTimeMillis() - it) / 1000 } ?: 0
            if (wait > 0) return@post call.server.fieldError(400, "next_try_after", "phone", wait.toString())
            call.store.table<String>("codes")[phone] = newCode()
            sentAt[phone] = System.currentTimeMillis()
            call.server.ok(mapOf("next_try_after" to CODE_INTERVAL_S))
        }
        server.post("api/auth/phone/confirm/") { call ->
            val phone = call.body.get("id")?.asString.orEmpty()
            val code = call.body.get("code")?.asString.orEmpty()
            if (code.isEmpty() || call.store.table<String>("codes")[phone] != code) {
                return@post call.server.fieldError(400, "code", "code", "wrong code")
            }
            call.store.table<String>("codes").remove(phone)
            val id = userByPhone(call, phone).get("id").asString
            call.server.ok(mapOf("user_id" to id, "token" to call.store.issueToken(id)))
        }
        // A signed-in customer's one-time code; an employee signs them in with their id and it.
        server.get("api/auth/code/") { call ->
            val code = newCode()
            call.store.table<String>("customer-codes")[call.userId()] = code
            call.server.ok(mapOf("code" to code, "next_try_after" to CODE_INTERVAL_S))
        }
        server.post("api/auth/customer/") { call ->
            val id = call.body.get("customer_id")?.asString.orEmpty()
            val code = call.body.get("code")?.asString
            if (code == null || call.store.table<String>("customer-codes").remove(id) != code) {
                return@post call.server.fieldError(400, "code", "code", "wrong code")
            }
            call.server.ok(mapOf("user_id" to id, "token" to call.store.issueToken(id)))
        }
        server.get("api/regions/") { call -> call.server.ok(call.store.table<JsonObject>("regions").values) }
        server.get("api/regions/{id}/") { call ->
            call.server.ok(call.store.table<JsonObject>("regions")[call.pathParam("id")] ?: throw BackendError(404, "no region"))
        }
        server.get("api/companies/{id}/") { call ->
            call.server.ok(call.store.table<JsonObject>("companies")[call.pathParam("id")] ?: throw BackendError(404, "no company"))
        }

        // The user's "products" are the customer's favourites: the ids starred through api/products/star/.
        server.get("api/customers/user/") { call ->
            val starred = call.store.table<MutableSet<String>>(DataShopEndpoints.STARRED)[call.userId()].orEmpty()
            call.server.ok(currentUser(call).deepCopy().apply { add("products", JsonArray().also { ids -> starred.forEach(ids::add) }) })
        }
        server.patch("api/customers/user/") { call ->
            val user = currentUser(call)
            for ((key, value) in call.body.entrySet()) {
                if (key in EDITABLE && !value.isJsonNull) user.add(key, value)
            }
            call.server.ok(user)
        }
        server.post("api/customers/change_email/") { call ->
            val user = currentUser(call)
            val email = call.body.get("email")?.asString.orEmpty()
            if (!email.contains('@')) return@post call.server.fieldError(400, "invalid", "email", "not an e-mail")
            val taken = call.store.table<JsonObject>("users").values.any {
                it !== user && it.get("email")?.takeIf { e -> !e.isJsonNull }?.asString == email
            }
            if (taken) return@post call.server.fieldError(400, "email_used", "email", "e-mail is taken")
            user.addProperty("pending_mail", email)
            call.server.ok(mapOf("email" to email))
        }
        server.get("api/customer-balance-actions/") { call ->
            val actions = balanceActions(call, currentUser(call).get("id").asString)
            val page = call.query("page")?.toIntOrNull() ?: 1
            val size = call.query("page_size")?.toIntOrNull() ?: 20
            val results = actions.drop((page - 1) * size).take(size)
            call.server.ok(mapOf("count" to actions.size, "results" to results))
        }
        server.post("api/dadata/suggest/") { call ->
            // The names of the stored users whose asked-for part (NAME, SURNAME or PATRONYMIC) starts with the query.
            val query = call.body.get("query")?.asString.orEmpty()
            val part = when (call.body.getAsJsonArray("parts")?.firstOrNull()?.asString) {
                "SURNAME" -> "last_name"
                "PATRONYMIC" -> "middle_name"
                else -> "first_name"
            }
            fun JsonObject.text(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString
            val found = call.store.table<JsonObject>("users").values
                .filter { it.text(part)?.startsWith(query, ignoreCase = true) == true }
                .take(call.body.get("count")?.asInt ?: 10)
            call.server.ok(found.map {
                mapOf("data" to mapOf("name" to it.text("first_name"), "surname" to it.text("last_name"),
                    "patronymic" to it.text("middle_name"), "gender" to it.text("gender")))
            })
        }
        server.get("api/navigation-groups/") { call ->
            val slug = call.query("slug")
            call.server.ok(call.store.table<JsonObject>("navigation-groups").values.filter {
                slug == null || it.get("slug")?.asString == slug
            })
        }

        // Device registration: a device is registered, updated, given attributions and unlinked.
        server.post("api/fcm-devices/") { call ->
            val device = call.body.deepCopy()
            val id = call.store.nextId().toString()
            device.addProperty("id", id)
            call.header("Authorization")?.let { runCatching { call.userId() }.getOrNull() }?.let { device.addProperty("user", it) }
            call.store.table<JsonObject>("devices")[id] = device
            call.server.json(201, device)
        }
        server.patch("api/fcm-devices/{id}/") { call ->
            val device = device(call)
            val owner = device.get("user")?.asString
            if (owner != null && owner != call.userId()) throw BackendError(403, "device of another user")
            for ((key, value) in call.body.entrySet()) device.add(key, value)
            call.server.ok(device)
        }
        server.post("api/fcm-devices/{id}/create-attributions/") { call ->
            val device = device(call)
            val list = device.getAsJsonArray("attributions") ?: JsonArray().also { device.add("attributions", it) }
            val known = list.map { it.asJsonObject.get("idempotence_key")?.asString }.toSet()
            val added = call.body.getAsJsonArray("attributions")
                ?.filter { it.asJsonObject.get("idempotence_key")?.asString !in known }
                .orEmpty()
            added.forEach { list.add(it) }
            // The app reads "success" as sent: every attribution of the request is now held.
            call.server.ok(mapOf("detail" to "success"))
        }
        server.post("api/fcm-devices/{id}/unlink/") { call ->
            device(call).remove("user")
            call.server.ok(JsonObject())
        }

        // The reasons an employee can give for a product or task problem: the reasons kept for the
        // asked kind of item and product state ("state" query), without the keys they are kept under.
        fun reasons(call: BackendCall, kind: String, productState: String?) = call.server.ok(
            call.store.table<JsonObject>("action-reasons").values
                .filter { it.get("kind").asString == kind && (productState == null || it.get("product_state")?.asString == productState) }
                .map { it.deepCopy().apply { remove("kind"); remove("product_state") } }
        )
        server.get("api/order-item-action-reasons/") { call -> reasons(call, "order-item", call.query("state")) }
        server.get("api/unpack-item-action-reasons/") { call -> reasons(call, "unpack-item", null) }
        server.get("api/return-delivery-item-action-reasons/") { call -> reasons(call, "return-delivery-item", call.query("state")) }

        // Mailing lists by channel ({type}: SMS, EMAIL, PUSH) and which of them the signed-in user
        // is subscribed to.
        fun lists(call: BackendCall) = call.store.table<JsonObject>("subscriptions").values
            .filter { it.get("type").asString == call.pathParam("type") }
        fun memberships(call: BackendCall) = call.store.table<Boolean>("user-subscriptions")
        server.get("api/subscriptions/{type}/") { call ->
            val user = call.userId()
            call.server.ok(lists(call).map {
                it.deepCopy().apply {
                    remove("type")
                    addProperty("subscribed", memberships(call)["$user/${call.pathParam("type")}/${it.get("id").asString}"] == true)
                }
            })
        }
        server.post("api/subscriptions/{type}/{subscriptionId}/") { call ->
            val user = call.userId()
            lists(call).firstOrNull { it.get("id").asString == call.pathParam("subscriptionId") }
                ?: throw BackendError(404, "no subscription")
            memberships(call)["$user/${call.pathParam("type")}/${call.pathParam("subscriptionId")}"] = true
            call.server.ok(JsonObject())
        }
        server.delete("api/subscriptions/{type}/{subscriptionId}/") { call ->
            memberships(call).remove("${call.userId()}/${call.pathParam("type")}/${call.pathParam("subscriptionId")}")
            call.server.ok(JsonObject())
        }
        server.delete("api/subscriptions/{type}/") { call ->
            val prefix = "${call.userId()}/${call.pathParam("type")}/"
            memberships(call).keys.removeAll { it.startsWith(prefix) }
            call.server.ok(JsonObject())
        }

        // Important dates of the signed-in customer; each answer carries its date type in full.
        server.get("api/customer-important-date-types/") { call ->
            val types = call.store.table<JsonObject>("important-date-types").values.toList()
            call.server.ok(mapOf("count" to types.size, "results" to types))
        }
        server.get("api/customer-important-dates/") { call ->
            val user = call.userId()
            val types = call.store.table<JsonObject>("important-date-types")
            val dates = call.store.table<JsonObject>("important-dates").values.filter { it.get("user").asString == user }.map {
                it.deepCopy().apply {
                    remove("user")
                    add("date_type", get("date_type")?.takeIf { type -> !type.isJsonNull }?.let { type -> types[type.asString] })
                }
            }
            call.server.ok(mapOf("count" to dates.size, "results" to dates.take(call.query("page_size")?.toInt() ?: 20)))
        }
        server.post("api/customer-important-dates/") { call ->
            val date = call.body.deepCopy()
            val id = call.store.nextId().toString()
            date.addProperty("id", id)
            date.addProperty("user", call.userId())
            call.store.table<JsonObject>("important-dates")[id] = date
            call.server.json(201, date)
        }
        server.delete("api/customer-important-dates/{id}/") { call ->
            val dates = call.store.table<JsonObject>("important-dates")
            dates[call.pathParam("id")]?.takeIf { it.get("user").asString == call.userId() }
                ?: throw BackendError(404, "no important date")
            dates.remove(call.pathParam("id"))
            call.server.empty()
        }
    }

    private fun currentUser(call: BackendCall): JsonObject =
        call.store.table<JsonObject>("users")[call.userId()] ?: throw BackendError(404, "no user")

    private fun userByPhone(call: BackendCall, phone: String): JsonObject {
        val users = call.store.table<JsonObject>("users")
        users.values.firstOrNull { it.get("phone")?.asString == phone }?.let { return it }
        val id = call.store.nextId().toString()
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("phone", phone)
            addProperty("gender", "FEMALE")
            addProperty("balance", "0")
            add("products", JsonArray())
            users[id] = this
        }
    }

    /** The balance actions of a user, newest first (table "balance-actions", id to action with "user"). */
    private fun balanceActions(call: BackendCall, userId: String) =
        call.store.table<JsonObject>("balance-actions").values
            .filter { it.get("user")?.asString == userId }
            .sortedByDescending { it.get("date")?.asString }

    private fun device(call: BackendCall): JsonObject =
        call.store.table<JsonObject>("devices")[call.pathParam("id")] ?: throw BackendError(404, "no device")

    private fun newCode() = (1000 + random.nextInt(9000)).toString()

    private val random = java.security.SecureRandom()

    private companion object {
        const val CODE_INTERVAL_S = 60L
        val EDITABLE = setOf("gender", "first_name", "middle_name", "last_name", "birthday")
    }
}
