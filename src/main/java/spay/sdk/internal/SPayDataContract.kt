/*
 * Holds one payment's state between steps: a set of saved gateway answers, plain values such as
 * the order number and API key, and a state flow of the order screen's data that views observe
 * through derived flows. Reads of the cached answers go through cached(), so switching to
 * ALL_RESPONSES hides them without clearing them, and saving a new session answer switches back to
 * CACHED_RESPONSES. Other getters, such as hasSession() and getPaymentTools(), read the stored
 * answers whatever the mode.
 */
package spay.sdk.internal

import app.di3.OrderScreenInteractorRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import spay.sdk.domain.model.Scenarios
import spay.sdk.domain.model.response.AuthResponseBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ListOfCardsResponseBody
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentToolInfo
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.UserInfo

/**
 * What the SDK keeps of one payment: the gateway's answers that later steps read again (session,
 * auth, cards, instalment plan, IP address). In [ResponseMode.ALL_RESPONSES] nothing cached is
 * handed out, so each step asks the gateway again.
 */
class SPayDataContract {

    /**
     * CACHED_RESPONSES lets saved answers be reused; ALL_RESPONSES makes every cached getter
     * return null.
     */
    enum class ResponseMode { CACHED_RESPONSES, ALL_RESPONSES }

    /**
     * Starts in CACHED_RESPONSES; only setResponseMode and saveSessionId change it.
     */
    private var responseMode = ResponseMode.CACHED_RESPONSES
    private var sessionIdResponse: ContentResponse<SessionIdResponseBody>? = null
    private var authResponse: ContentResponse<AuthResponseBody>? = null
    private var listOfCardsResponse: ContentResponse<ListOfCardsResponseBody>? = null
    private var bnplPlanResponse: ContentResponse<PaymentPlanBnplResponseBody>? = null
    private var ipAddress: String? = null
    private var orderNumber: String? = null
    private var authorization: String? = null
    private var bankInvoiceId: String? = null
    /**
     * A state flow keeps only the latest value and gives it to each new collector, so a screen
     * that starts observing late still gets the data.
     */
    private val orderScreenData = MutableStateFlow<OrderScreenDataResponse?>(null)

    /** How the payment goes on: by the merchant's order or by a purchase, with the order screen's request of each. */
    internal var scenarios: Scenarios = Scenarios.OrderIdScenario
    internal var orderIdParams: OrderScreenInteractorRequestParams? = null
    internal var purchaseParams: OrderScreenInteractorRequestParams? = null

    fun setResponseMode(mode: ResponseMode) {
        responseMode = mode
    }

    /**
     * Gives the value in CACHED_RESPONSES mode and null otherwise, so a caller sees null exactly
     * as if nothing had been saved and asks the gateway.
     */
    private fun <T> cached(value: T?): T? = value.takeIf { responseMode == ResponseMode.CACHED_RESPONSES }

    /** Whether a session has been opened for the payment. */
    fun hasSession(): Boolean = sessionIdResponse?.data != null

    fun getCachedSessionId(): ContentResponse<SessionIdResponseBody>? = cached(sessionIdResponse)

    fun saveSessionId(response: ContentResponse<SessionIdResponseBody>) {
        sessionIdResponse = response
        // A fresh session makes cached answers valid again, so ALL_RESPONSES lasts only until the
        // next session answer is saved.
        responseMode = ResponseMode.CACHED_RESPONSES
    }

    fun saveAuth(response: ContentResponse<AuthResponseBody>) {
        authResponse = response
    }

    fun getCachedListOfCards(): ContentResponse<ListOfCardsResponseBody>? = cached(listOfCardsResponse)

    /** The customer's cards from the last list had, if any. */
    fun getPaymentTools(): List<PaymentToolInfo>? = listOfCardsResponse?.data?.paymentToolInfo

    fun saveListOfCards(response: ContentResponse<ListOfCardsResponseBody>) {
        listOfCardsResponse = response
    }

    fun getCachedBnplPlan(): ContentResponse<PaymentPlanBnplResponseBody>? = cached(bnplPlanResponse)

    fun saveBnplPlan(response: ContentResponse<PaymentPlanBnplResponseBody>) {
        bnplPlanResponse = response
    }

    fun saveIpAddress(ip: String?) {
        ipAddress = ip
    }

    /** The customer's IP address as the gateway told it, none while not had. */
    fun getIpAddress(): String? = ipAddress

    /** What the order screen shows: the cards and the instalment plan, once both are had. */
    fun orderScreenDataFlow(): Flow<OrderScreenDataResponse?> = orderScreenData

    /** The customer whose cards the order screen shows, once they are had. */
    fun userInfoFlow(): Flow<UserInfo?> = orderScreenData.map { it?.listOfCardsResponseBody?.userInfo }

    /** The titles of the instalment agreement's links by their address, from the plan's offer text, once it is had. */
    fun dataFlow(): Flow<Map<String, String>?> = orderScreenData.map { data ->
        data?.paymentPlanBnplResponseBody?.offerText?.parseRangeTagsIntoText()?.let { it.links.zip(it.titles).toMap() }
    }

    /**
     * Every flow above is computed from this value; for the agreement links, zip pairs links and
     * titles by position and drops the extras, so two links and one title give a map with a single
     * entry.
     */
    fun saveOrderScreenData(data: OrderScreenDataResponse) {
        orderScreenData.value = data
    }

    fun saveOrderNumber(number: String?) {
        orderNumber = number
    }

    fun orderNumber(): String? = orderNumber

    /** The merchant's API key that the payment's requests are made with. */
    fun saveAuthorization(apiKey: String?) {
        authorization = apiKey
    }

    /**
     * An empty text while no key was saved; bankInvoiceId() behaves the same way.
     */
    fun authorization(): String = authorization.orEmpty()

    /** The bank invoice (the gateway's order) that is being paid. */
    fun saveBankInvoiceId(id: String?) {
        bankInvoiceId = id
    }

    fun bankInvoiceId(): String = bankInvoiceId.orEmpty()

    /** The current session's id, "-1" while there is none. */
    fun sessionId(): String = sessionIdResponse?.data?.sessionId ?: "-1"
}
