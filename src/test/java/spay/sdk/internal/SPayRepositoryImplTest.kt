/*
 * Tests the repository directly against a local PaymentGatewayServer. It covers caching card lists
 * per session, turning gateway errors and transport failures into ContentResponse.Failure,
 * refusing BNPL tokens, and the actions recorded in Dynatrace.actions. setUp empties that list so
 * each test sees only its own actions. tearDown shuts the server down, which one test also does
 * midway to cut the connection.
 */
package spay.sdk.internal

import com.dynatrace.android.agent.Dynatrace
import gateway.PaymentGatewayServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import spay.sdk.SdkComponents
import spay.sdk.domain.model.request.ConfirmOtpRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SPayRepositoryImplTest {
    private val gateway = PaymentGatewayServer()
    private val sdk = SdkComponents(gateway.start().toString())
    private val contract = sdk.sPayDataContract
    private val repository = sdk.sPayRepository

    @Before
    fun setUp() = Dynatrace.actions.clear()

    @After
    fun tearDown() = gateway.shutdown()

    private fun openSession(): String = runBlocking {
        repository.getSessionIdWithOrderId(TOKEN, SessionIdWithOrderIdRequestBody("shop", ORDER)).data!!.sessionId
    }

    /**
     * priorityOnly false asks for all cards and true for the priority card only, as the tests
     * below use it.
     */
    private fun cards(session: String, priorityOnly: Boolean? = false) = runBlocking {
        repository.getListOfCardsWithOrderId(TOKEN, ListOfCardsWithOrderIdRequestBody(session, ORDER, "shop", priorityOnly))
    }

    @Test
    fun `an order's payment opens a session and shows the customer's cards, then keeps them`() {
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        gateway.addCard(2, "Mir", "*2222", priorityCard = false)
        val session = openSession()

        val cards = cards(session)

        // Cards come back in the order they were added.
        assertEquals(listOf("*1111", "*2222"), cards.data!!.paymentToolInfo!!.map { it.cardNumber })
        assertEquals(session, contract.sessionId())
        // A second ask for the same session returns equal data with no new gateway call, so it is
        // served from the repository's cache.
        val calls = gateway.calls.size
        assertEquals(cards.data, cards(session).data)
        assertEquals(calls, gateway.calls.size)
        // The success action carries the session id under SessionId.
        assertTrue(Dynatrace.actions.any { it.name == "RQ_GOOD_LIST_CARDS" && it.values["SessionId"] == session })
    }

    @Test
    fun `a single cached main card is asked again when all cards are wanted`() {
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        val session = openSession()
        // A cached list holding only the priority card does not answer a later ask for all cards;
        // that ask reaches the gateway and sees the card added since.
        assertEquals(1, cards(session, priorityOnly = true).data!!.paymentToolInfo!!.size)
        gateway.addCard(2, "Mir", "*2222", priorityCard = false)

        assertEquals(2, cards(session, priorityOnly = false).data!!.paymentToolInfo!!.size)
    }

    @Test
    fun `the stand-in answers a payment as unpaid until the test sets it paid`() = runBlocking {
        val body = PaymentOrderRequestBody("p1", "shop", ORDER, "token", mapOf("ip" to "127.0.0.1"))

        val unpaid = repository.getPaymentOrder(TOKEN, body)

        assertEquals(ErrorEntity.ApiError("NOT_PAID", "the order is not paid"), (unpaid as ContentResponse.Failure).error)
        val failMetric = Dynatrace.actions.single { it.name == "RQ_FAIL_PAYMENT_ORDER" }
        // The failure action records the HTTP status as a string, together with the gateway's
        // error code.
        assertEquals("400", failMetric.values["HttpCode"])
        assertEquals("NOT_PAID", failMetric.values["ErrorCode"])
        gateway.markPaid(ORDER)
        assertEquals("PAID", repository.getPaymentOrder(TOKEN, body).data!!.status)
    }

    @Test
    fun `an expired session fails its status check and stops the cached answers`() {
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        val session = openSession()
        cards(session)
        gateway.expireSession(session)

        val status = runBlocking { repository.getSessionStatus(TOKEN, session) }

        val expired = ErrorEntity.ApiError("SESSION_EXPIRED", "the session has ended")
        assertEquals(expired, (status as ContentResponse.Failure).error)
        // The card list cached before expiry is no longer returned; the ask fails with the same
        // SESSION_EXPIRED error.
        assertEquals(expired, (cards(session) as ContentResponse.Failure).error)
        // A newly opened session still checks out, so the expiry holds for one session only.
        assertTrue(runBlocking { repository.getSessionStatus(TOKEN, openSession()) } is ContentResponse.Success)
    }

    @Test
    fun `a token with instalments that the gateway refuses is had again without them`() = runBlocking {
        val session = openSession()
        val withBnpl = PaymentTokenWithOrderIdRequestBody(session, ORDER, 1, isBnplEnabled = true)

        // The gateway refuses the token while isBnplEnabled is true; the same body with it false
        // gets a non-empty token.
        assertEquals(ErrorEntity.ApiError("BNPL_UNAVAILABLE", "instalments are not available"), (repository.getPaymentTokenWithOrderId(TOKEN, withBnpl) as ContentResponse.Failure).error)
        assertTrue(repository.getPaymentTokenWithOrderId(TOKEN, withBnpl.copy(isBnplEnabled = false)).data!!.paymentToken!!.isNotEmpty())
    }

    @Test
    fun `a transport failure becomes a network error and the IP address is asked of the gateway`() = runBlocking {
        assertEquals("127.0.0.1", repository.getIpAddress().data)
        // Once the server is down the request cannot connect, and the repository returns a Failure
        // with null data instead of throwing.
        gateway.shutdown()

        val response = repository.confirmOtpCode(TOKEN, ConfirmOtpRequestBody("s", "0000"))

        assertTrue((response as ContentResponse.Failure).error is ErrorEntity)
        assertNull(response.data)
    }

    private companion object {
        const val TOKEN = "Bearer test"
        const val ORDER = "order-1"
    }
}
