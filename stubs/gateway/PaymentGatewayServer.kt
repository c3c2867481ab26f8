package gateway

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stands for the bank's payment gateway, a billing service that can't be had here: a plain HTTP
 * server on this machine (OkHttp's MockWebServer) answering the SDK's gateway calls (SPayApi,
 * IpServiceApi) and the shop's server's question about its invoice, from what it holds in memory.
 * Every payment is answered as unpaid (HTTP 400, errorCode NOT_PAID; the invoice as CREATED) unless
 * a test's own call [markPaid] sets it. Cards, OTP codes and instalment
 * plans, the customer and the merchant are what a test's own calls put here; sessions are opened by the SDK's calls and end by
 * [expireSession]. The SDK is pointed at [url] by its settings, never by an address in the code.
 */
class PaymentGatewayServer {
    private val gson = Gson()
    private val server = MockWebServer()
    private val activeSessions = ConcurrentHashMap.newKeySet<String>()
    private val paidOrders = ConcurrentHashMap.newKeySet<String>()
    private val cards = ArrayList<Map<String, Any?>>()
    private var otpCode: String? = null
    private var bnplAvailable = false
    private var customer: Map<String, Any?>? = null
    private var merchantName: String? = null
    private var bnplButton: Map<String, String>? = null

    /** Paths of the calls received, in order. */
    val calls = ArrayList<String>()

    fun start(): HttpUrl {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start()
        return url
    }

    val url: HttpUrl get() = server.url("/")

    fun shutdown() = server.shutdown()

    fun addCard(paymentId: Int, productName: String, cardNumber: String, priorityCard: Boolean) = synchronized(cards) {
        cards.add(mapOf("paymentId" to paymentId, "productName" to productName, "cardNumber" to cardNumber, "priorityCard" to priorityCard))
    }

    /** The customer whose cards are listed. */
    fun setCustomer(firstName: String, lastName: String, gender: Int) {
        customer = mapOf("firstName" to firstName, "lastName" to lastName, "gender" to gender)
    }

    /** The name of the merchant whose orders are paid. */
    fun setMerchant(name: String) {
        merchantName = name
    }

    fun setOtpCode(code: String) {
        otpCode = code
    }

    /** The instalment button that the plan asks the order screen to show. */
    fun setBnplButton(header: String, content: String) {
        bnplButton = mapOf("header" to header, "content" to content)
    }

    fun setBnplAvailable(available: Boolean) {
        bnplAvailable = available
    }

    fun markPaid(orderId: String) {
        paidOrders.add(orderId)
    }

    fun expireSession(sessionId: String) {
        activeSessions.remove(sessionId)
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath.orEmpty()
        synchronized(calls) { calls.add(path) }
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
        val session = body.string("sessionId") ?: request.requestUrl?.queryParameter("sessionId")
        val sessionActive = session != null && session in activeSessions
        return when (path) {
            "/sdk-gateway/v1/sessionId" -> UUID.randomUUID().toString().let {
                activeSessions.add(it)
                json(200, mapOf("sessionId" to it))
            }
            "/sdk-gateway/v1/sessionStatus" -> if (sessionActive) MockResponse().setResponseCode(200) else sessionEnded()
            "/sberpay-auth/v2/sdkAuth" -> if (sessionActive) json(200, mapOf("sessionId" to session)) else sessionEnded()
            "/sdk-gateway/v2/listCards" -> if (!sessionActive) sessionEnded() else synchronized(cards) {
                val onlyPriority = body.get("priorityCardOnly")?.takeIf { !it.isJsonNull }?.asBoolean == true
                json(200, mapOf("paymentToolInfo" to cards.filter { !onlyPriority || it["priorityCard"] == true }, "userInfo" to customer, "merchantName" to merchantName))
            }
            "/sdk-gateway/v2/paymentPlanBnpl" -> if (sessionActive) json(200, mapOf("isBnplEnabled" to bnplAvailable, "buttonBnpl" to bnplButton)) else sessionEnded()
            "/sdk-gateway/v1/createOtp" -> if (sessionActive) json(200, mapOf("errorCode" to "0", "mobilePhone" to "+7 *** ***-**-00")) else sessionEnded()
            "/sdk-gateway/v1/confirmOtp" -> when {
                !sessionActive -> sessionEnded()
                otpCode == null -> json(200, mapOf("errorCode" to OTP_LIFETIME_EXPIRED, "errorDescription" to "no code was sent"))
                body.string("otpCode") == otpCode -> json(200, mapOf("errorCode" to "0"))
                else -> json(200, mapOf("errorCode" to OTP_WRONG_CODE, "errorDescription" to "wrong code"))
            }
            "/sdk-gateway/v1/paymentToken" -> when {
                !sessionActive -> sessionEnded()
                body.get("isBnplEnabled")?.asBoolean == true && !bnplAvailable ->
                    json(400, mapOf("errorCode" to "BNPL_UNAVAILABLE", "description" to "instalments are not available"))
                else -> json(200, mapOf("paymentToken" to UUID.randomUUID().toString()))
            }
            "/sdk-gateway/v1/paymentOrder" -> {
                val orderId = body.string("orderId")
                if (orderId != null && orderId in paidOrders) json(200, mapOf("orderId" to orderId, "status" to "PAID"))
                else json(400, mapOf("errorCode" to "NOT_PAID", "description" to "the order is not paid"))
            }
            // The merchant's own question (the shop's server): whether its invoice is paid.
            "/merchant/v1/invoiceStatus" -> json(200, mapOf("bankInvoiceId" to body.string("bankInvoiceId"),
                "status" to if (body.string("bankInvoiceId") in paidOrders) "PAID" else "CREATED"))
            "/sdk-gateway/v1/remoteConfigAndroid" -> json(200, mapOf("bnplEnabled" to bnplAvailable))
            "/sdk-api/getIp" -> json(200, InetAddress.getByName(request.requestUrl?.host).hostAddress)
            else -> json(404, mapOf("errorCode" to "NOT_FOUND", "description" to "no endpoint $path"))
        }
    }

    private fun sessionEnded() = json(401, mapOf("errorCode" to "SESSION_EXPIRED", "description" to "the session has ended"))

    private fun json(code: Int, body: Any?) = MockResponse()
        .setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(body))

    private fun JsonObject.string(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    companion object {
        const val OTP_WRONG_CODE = "OTP_WRONG_CODE" // the SDK's OtpResultCode values
        const val OTP_LIFETIME_EXPIRED = "OTP_LIFETIME_EXPIRED"
    }
}
