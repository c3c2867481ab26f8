package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse

/**
 * Part of the backend replacement (see BackendServer): the courier deliveries of the customer's orders, their
 * returns (reclamations) and the bank search of the returns' bank details (data/order/OrderApi, data/common/CommonApi).
 *
 * Tables: [DELIVERIES] (a delivery record as the app reads it, with the id of its order in "order"), [RETURN_TYPES]
 * (a kind of return: id, name and its reasons [{id, name}]), [BANKS] ({value, bic, correspondent_account}) are
 * filled by a test or a run; [RETURNS] changes through the endpoints. Orders are DataShopEndpoints.ORDERS; an order
 * or delivery of another customer is not found.
 *
 * GET api/order-deliveries/?order= lists an order's deliveries; POST api/order-deliveries/{id}/confirm/ takes the
 * delivery as received (only while it offers CONFIRM). POST api/reclamations/reclamation-form/ {order_item} gives the
 * kinds of return and the refund types for an order item that offers RETURN (a refund to the card only for a paid
 * order); POST api/reclamations/ creates a return from the form's answers (checked as that form offered them),
 * GET api/reclamations/?page=&page_size= and GET api/reclamations/{id}/ read the customer's own, POST
 * api/reclamations/{id}/cancel/ cancels a new one. GET api/bank/suggest/?query= finds banks by BIC or name.
 */
class OrderDeliveriesReturnsEndpoints : BackendEndpoints {

    override fun register(server: BackendServer) {
        server.get("/api/order-deliveries/") { call ->
            val order = order(call, call.query("order") ?: throw BackendError(400, "order is required"))
            server.ok(page(call, deliveries(call).filter { it.string("order") == order.string("id") }))
        }
        server.post("/api/order-deliveries/{id}/confirm/") { call ->
            val delivery = call.store.table<JsonObject>(DELIVERIES)[call.pathParam("id")]
                ?.also { order(call, it.string("order")!!) }
                ?: throw BackendError(404, "no delivery ${call.pathParam("id")}")
            if (delivery.array("actions").none { it.asString == "CONFIRM" }) {
                return@post server.fieldError(400, "actions", "The delivery is not waiting for confirmation")
            }
            delivery.addProperty("state", "DONE")
            delivery.add("state_display", JsonObject().apply {
                addProperty("label", "Получен")
                addProperty("color", delivery.getAsJsonObject("state_display")?.string("color") ?: "#000000")
            })
            delivery.addProperty("actual_delivery_date", java.time.OffsetDateTime.now().toString())
            delivery.add("actions", JsonArray())
            server.ok(delivery)
        }
        server.post("/api/reclamations/reclamation-form/") { call ->
            val (order, _) = orderItem(call, call.body.string("order_item"))
            server.ok(JsonObject().apply {
                add("reclamation_types", JsonArray().also { types -> returnTypes(call).forEach(types::add) })
                add("refund_types", JsonArray().also { types -> refundTypes(order).forEach(types::add) })
                addProperty("refund_card", order.string("payment_card"))
            })
        }
        server.post("/api/reclamations/") { call -> create(call) }
        server.get("/api/reclamations/") { call -> server.ok(page(call, returns(call))) }
        server.get("/api/reclamations/{id}/") { call -> server.ok(ownReturn(call)) }
        server.post("/api/reclamations/{id}/cancel/") { call ->
            val reclamation = ownReturn(call)
            if (reclamation.array("allowed_actions").none { it.asString == "cancel" }) {
                return@post server.fieldError(400, "state", "The return can no longer be canceled")
            }
            reclamation.addProperty("state", "canceled")
            reclamation.add("allowed_actions", JsonArray())
            server.ok(reclamation)
        }
        server.get("/api/bank/suggest/") { call ->
            val query = call.query("query").orEmpty().trim().lowercase()
            server.ok(call.store.table<JsonObject>(BANKS).values.sortedBy { it.string("bic") }.filter { bank ->
                query.isNotEmpty() && (bank.string("bic").orEmpty().startsWith(query) || query in bank.string("value").orEmpty().lowercase())
            })
        }
    }

    /** A return made from the answers of the form: each is checked against what the form offers for the item. */
    private fun create(call: BackendCall): MockResponse {
        val body = call.body
        val (order, item) = orderItem(call, body.string("item"))
        val type = returnTypes(call).firstOrNull { it.string("id") == body.string("reclamation_type") }
            ?: return call.server.fieldError(400, "reclamation_type", "Choose the kind of return")
        val offered = type.array("reasons").associateBy { it.asJsonObject.string("id") }
        val reasons = body.array("reasons").map { it.asString }
        if (reasons.isEmpty() || reasons.any { it !in offered }) return call.server.fieldError(400, "reasons", "Choose the reasons")
        listOf("applicant_name", "applicant_phone", "applicant_email").firstOrNull { body.string(it).isNullOrBlank() }?.let {
            return call.server.fieldError(400, it, "This field is required")
        }
        val refundType = body.string("refund_type")
        if (refundType !in refundTypes(order)) return call.server.fieldError(400, "refund_type", "This refund type is not offered")
        val transfer = body.getAsJsonObject("refund_data")?.getAsJsonObject("data")?.getAsJsonObject("transfer")
        if (refundType == "transfer") listOf("receiver", "bic", "account").firstOrNull { transfer?.string(it).isNullOrBlank() }?.let {
            return call.server.fieldError(400, it, "The bank details are incomplete")
        }
        val id = call.store.nextId().toString()
        val reclamation = JsonObject().apply {
            addProperty("id", id)
            addProperty("number", "R-" + id.padStart(6, '0'))
            addProperty("owner", owner(call))
            addProperty("state", "new")
            add("allowed_actions", JsonArray().apply { add("cancel") })
            add("actions", JsonArray())
            listOf("applicant_name", "applicant_phone", "applicant_email", "refund_type", "comment").forEach { add(it, body.get(it)) }
            add("item", item.deepCopy().apply { add("order", JsonObject().apply { addProperty("number", order.string("number")) }) })
            add("reasons", JsonArray().also { array -> reasons.forEach { array.add(offered.getValue(it)) } })
            add("refund_data", body.get("refund_data"))
            add("images", body.get("images")?.takeIf { it.isJsonArray } ?: JsonArray())
        }
        call.store.table<JsonObject>(RETURNS)[id] = reclamation
        return call.server.json(201, reclamation)
    }

    /** Refunds go by bank transfer, and back to the card for an order that was paid. */
    private fun refundTypes(order: JsonObject): List<String> =
        listOfNotNull("payment".takeIf { (order.string("already_paid_amount")?.toBigDecimalOrNull()?.signum() ?: 0) > 0 }, "transfer")

    /** The customer's order that holds the item [itemId] (among the order's items and its deliveries'), which must offer RETURN. */
    private fun orderItem(call: BackendCall, itemId: String?): Pair<JsonObject, JsonObject> {
        itemId ?: throw BackendError(400, "order_item is required")
        val orders = call.store.table<JsonObject>(DataShopEndpoints.ORDERS).values.filter { it.string("owner") == owner(call) }
        for (order in orders) {
            val items = order.array("items") + deliveries(call).filter { it.string("order") == order.string("id") }.flatMap { it.array("order_items") }
            val item = items.map { it.asJsonObject }.lastOrNull { it.string("id") == itemId } ?: continue
            if (item.array("actions").none { it.asString == "RETURN" }) throw BackendError(400, "The item $itemId can't be returned")
            return order to item
        }
        throw BackendError(404, "no order item $itemId")
    }

    private fun order(call: BackendCall, id: String): JsonObject =
        call.store.table<JsonObject>(DataShopEndpoints.ORDERS)[id]?.takeIf { it.string("owner") == owner(call) }
            ?: throw BackendError(404, "no order $id")

    private fun deliveries(call: BackendCall) = call.store.table<JsonObject>(DELIVERIES).values.sortedBy { it.string("id") }

    private fun returnTypes(call: BackendCall) = call.store.table<JsonObject>(RETURN_TYPES).values.sortedBy { it.string("id") }

    private fun returns(call: BackendCall) = call.store.table<JsonObject>(RETURNS).values
        .filter { it.string("owner") == owner(call) }.sortedByDescending { it.string("id")!!.toLong() }

    private fun ownReturn(call: BackendCall) = call.store.table<JsonObject>(RETURNS)[call.pathParam("id")]
        ?.takeIf { it.string("owner") == owner(call) } ?: throw BackendError(404, "no return ${call.pathParam("id")}")

    /** The signed-in customer (the orders' owner: the shared guest without a token, as DataShopEndpoints has it). */
    private fun owner(call: BackendCall): String =
        if (call.header("Authorization") == null) DataShopEndpoints.GUEST else call.userId()

    /** A page of [items] (`page` from 1, `page_size`), as the paged endpoints answer it. */
    private fun page(call: BackendCall, items: List<JsonObject>): JsonObject {
        val size = call.query("page_size")?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val number = call.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val from = ((number - 1) * size).coerceAtMost(items.size)
        val to = (from + size).coerceAtMost(items.size)
        return JsonObject().apply {
            addProperty("count", items.size)
            add("results", JsonArray().also { array -> items.subList(from, to).forEach { array.add(it) } })
            addProperty("next", if (to < items.size) "?page=${number + 1}" else null)
            addProperty("previous", if (number > 1) "?page=${number - 1}" else null)
        }
    }

    companion object {
        const val DELIVERIES = "shop.order-deliveries"
        const val RETURN_TYPES = "shop.reclamation-types"
        const val RETURNS = "shop.reclamations"
        const val BANKS = "shop.banks"

        private fun JsonObject.string(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

        private fun JsonObject.array(name: String): List<JsonElement> =
            get(name)?.takeIf { it.isJsonArray }?.asJsonArray?.toList().orEmpty()
    }
}
