package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Part of the backend replacement (see BackendServer): what the shop's server knows of its orders'
 * online payments. An unpaid new order can be paid (action PAY) while the payment option that it was
 * placed with is available and paid online (the bank's app, a payment page or a QR code). Whether a bank invoice
 * is paid the server learns from the bank's gateway (stubs/gateway), at the address of the shop's
 * merchant record ([DataShopEndpoints.setBankMerchant]), each time the app asks for the order: a
 * paid order has its total paid, nothing left to pay, no PAY action, and goes on to collecting.
 */
object BankPayments {
    private val ONLINE = setOf("SDK", "URL", "QR")
    private val client = OkHttpClient()

    /** The actions of a new order with the payment [options] it was offered and the option [chosen] for it (none named: any). */
    fun actions(options: JsonArray, chosen: String?) = JsonArray().apply {
        val online = options.map { it.asJsonObject }.filter { chosen == null || it.get("id")?.asString == chosen }.any {
            it.get("available")?.asBoolean == true && it.getAsJsonObject("payment_type")?.get("action")?.asString?.uppercase() in ONLINE
        }
        if (online) add("PAY")
        add("CANCEL")
    }

    /** Asks the bank about the invoices of [order]'s payments while it waits for one; returns the order. */
    fun settle(store: BackendStore, order: JsonObject): JsonObject {
        if (order.get("state")?.asString != "NEW" || order.getAsJsonArray("actions")?.any { it.asString == "PAY" } != true) return order
        val merchant = store.table<JsonObject>(DataShopEndpoints.BANK_MERCHANT)[DataShopEndpoints.BANK_MERCHANT] ?: return order
        val gateway = merchant.get("gateway_url")?.takeUnless { it.isJsonNull }?.asString ?: return order
        val invoices = store.table<JsonObject>(DataShopEndpoints.PAYMENTS).values
            .filter { it.get("order")?.asString == order.get("id").asString }
            .mapNotNull { it.getAsJsonObject("confirmation")?.get("sbolBankInvoiceId")?.asString }
        if (invoices.none { paid(gateway, merchant.get("api_key").asString, it) }) return order
        order.addProperty("state", "COLLECTING")
        order.addProperty("already_paid_amount", order.get("total").asString)
        order.addProperty("pay_now", "0")
        order.add("actions", JsonArray().apply { order.getAsJsonArray("actions").filter { it.asString != "PAY" }.forEach(::add) })
        return order
    }

    private fun paid(gateway: String, apiKey: String, invoice: String): Boolean {
        val body = JsonObject().apply { addProperty("bankInvoiceId", invoice) }.toString()
        val request = Request.Builder().url(gateway.trimEnd('/') + "/merchant/v1/invoiceStatus")
            .header("Authorization", apiKey)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return client.newCall(request).execute().use { response ->
            response.isSuccessful && JsonParser.parseString(response.body!!.string()).asJsonObject.get("status")?.asString == "PAID"
        }
    }
}
