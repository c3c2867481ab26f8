/*
 * Exercises the SDK's use cases, interactor, action and payment processor from SdkComponents
 * against a local PaymentGatewayServer, reading each outcome from the shared state storage rather
 * than from screens. The helpers open a session, run one step under runBlocking, and then read or
 * await the BnplUiState that the step stored. tearDown clears the static payment token callback,
 * which one test sets, so it cannot reach later tests, and shuts the server down.
 */
package spay.sdk.internal

import android.app.Application
import app.di3.OrderScreenInteractorRequestParams
import app.di3.OtpRequestParams
import app.di3.PaymentBnplPlanParams
import app.di3.PaymentOrderParams
import app.di3.PaymentTokenWithOrderIdParams
import app.di3.SPayInteractorHolder
import app.di3.UiText
import gateway.PaymentGatewayServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spay.sdk.SPayCallbackHolder
import spay.sdk.SdkComponents
import spay.sdk.api.PaymentTokenResult
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithPurchaseRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.ErrorEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentFlowTest {
    private val gateway = PaymentGatewayServer()
    /**
     * gateway.start() runs in this initializer, so the components get the server's address; the
     * field order keeps it before them.
     */
    private val sdk = SdkComponents(gateway.start().toString())
    private val contract = sdk.sPayDataContract
    private val storage = sdk.storage
    private val repository = sdk.sPayRepository

    @After
    fun tearDown() {
        SPayCallbackHolder.Callbacks.paymentTokenCallback = null
        gateway.shutdown()
    }

    private fun openSession() = runBlocking {
        repository.getSessionIdWithOrderId(TOKEN, SessionIdWithOrderIdRequestBody("shop", ORDER)).data!!.sessionId
    }

    private fun <T : BnplUiState> awaitState(type: Class<T>): T = runBlocking {
        // Waits up to 10 000 ms for a stored state of the given class and casts it; on timeout
        // withTimeout throws and the test fails.
        withTimeout(10_000) { type.cast(storage.getStateFlow().first { type.isInstance(it.state) }.state) }
    }

    private fun confirmOtp(session: String, code: String): OtpResult {
        // The action stores its outcome rather than returning it, so the result is read back as
        // the OtpResult inside the stored OneTimePassword state; the phone passed here is what the
        // success and wrong-code results carry.
        runBlocking { ConfirmOtpCodeAction(sdk.confirmOtpUseCase, OtpRequestParams(TOKEN, session, code, "+70000000000", 30_000L)).invoke() }
        return (storage.getState().state as BnplUiState.OneTimePassword).state
    }

    private fun orderScreen(params: OrderScreenInteractorRequestParams) = runBlocking {
        sdk.orderScreenInteractor.getOrderScreenData(params, Dispatchers.IO)
        storage.getState().state
    }

    @Test
    fun `the payment for an order shows the customer's cards and keeps the instalment plan`() {
        gateway.addCard(1, "Visa", "*1111", priorityCard = true)
        gateway.setBnplAvailable(true)
        val session = openSession()

        val shown = orderScreen(OrderScreenInteractorRequestParams(
            ListOfCardsWithOrderIdRequestBody(session, ORDER, "shop", false),
            paymentPlanBnplRequestBody = PaymentBnplPlanRequestBody(session, ORDER),
            authorization = TOKEN,
        )) as BnplUiState.OrderScreenSelectCard

        assertEquals(listOf("*1111"), shown.listOfCards.paymentToolInfo!!.map { it.cardNumber })
        // The instalment plan answer is kept in the data contract's order screen data, not in the
        // UI state.
        assertEquals(true, runBlocking { contract.orderScreenDataFlow().first() }!!.paymentPlanBnplResponseBody!!.isBnplEnabled)
    }

    @Test
    fun `an order screen asked with both an order and a purchase, or with neither, fails without a request`() {
        // Counting calls first lets the last assertion prove that neither invalid request reached
        // the gateway.
        val calls = gateway.calls.size
        val order = ListOfCardsWithOrderIdRequestBody("s", ORDER, "shop", false)
        val purchase = ListOfCardsWithPurchaseRequestBody("s", "shop", 100, false)

        // With neither body set, and on the next line with both, the interactor stores the
        // unknown-error state.
        assertEquals(UnknownErrorContent.create(), orderScreen(OrderScreenInteractorRequestParams(authorization = TOKEN)))
        assertEquals(UnknownErrorContent.create(), orderScreen(OrderScreenInteractorRequestParams(order, purchase, authorization = TOKEN)))
        assertEquals(calls, gateway.calls.size)
    }

    @Test
    fun `a card is confirmed with the OTP code and the stand-in answers the payment as unpaid until set`() {
        val session = openSession()
        gateway.setOtpCode("1234")
        assertEquals(OtpResult.ConfirmSuccess("+70000000000"), confirmOtp(session, "1234"))
        val useCase = sdk.getPaymentOrderUseCase
        val params = PaymentOrderParams(TOKEN, PaymentOrderRequestBody("p1", "shop", ORDER, "token", emptyMap()))

        useCase.execute(params, Dispatchers.IO)

        // Until markPaid the gateway answers NOT_PAID, and the use case stores that ApiError in
        // ShowPayResultError; after it, the same params reach Success.
        assertEquals(ErrorEntity.ApiError("NOT_PAID", "the order is not paid"), awaitState(BnplUiState.ShowPayResultError::class.java).sPayApiError)
        gateway.markPaid(ORDER)
        useCase.execute(params, Dispatchers.IO)
        awaitState(BnplUiState.Success::class.java)
    }

    @Test
    fun `a wrong or expired OTP code gives the error that the OTP screen names`() {
        val session = openSession()
        val context = RuntimeEnvironment.getApplication()
        // No code has been set on the gateway yet, and it answers such a code as expired.
        val expired = confirmOtp(session, "1234") as OtpResult.ConfirmCodeLifetimeExpired
        assertEquals("Срок действия кода истёк. Запросите новый код", context.getString((expired.description as UiText.Resource).resId))
        gateway.setOtpCode("1234")

        // 9999 differs from the 1234 now set, so the result is ConfirmWrongCode.
        val wrong = confirmOtp(session, "9999") as OtpResult.ConfirmWrongCode

        assertEquals("Неверный код", context.getString((wrong.description as UiText.Resource).resId))
        assertEquals("+70000000000", wrong.phone)
    }

    @Test
    fun `the payment token is handed back to the app`() {
        val tokens = ArrayList<PaymentTokenResult>()
        // Collecting into a list also shows that the callback fires exactly once.
        SPayCallbackHolder.Callbacks.paymentTokenCallback = { tokens.add(it) }
        val session = openSession()
        val params = PaymentTokenWithOrderIdParams(TOKEN, PaymentTokenWithOrderIdRequestBody(session, ORDER, 1, isBnplEnabled = false))

        runBlocking { sdk.paymentProcessor.e(params, Dispatchers.IO) }

        val token = awaitState(BnplUiState.PayTokenResult::class.java).payTokenStatus.tokenResponse.paymentToken
        // The token stored in PayTokenResult must be the one handed to the callback.
        assertEquals(listOf(PaymentTokenResult.Success(token)), tokens)
    }

    @Test
    fun `an expired session ends the payment with an error screen`() {
        val session = openSession()
        // After expireSession the gateway answers SESSION_EXPIRED for this session, and the
        // processor stores that as ShowPayResultError.
        gateway.expireSession(session)
        val params = PaymentTokenWithOrderIdParams(TOKEN, PaymentTokenWithOrderIdRequestBody(session, ORDER, 1, isBnplEnabled = true))

        runBlocking { sdk.paymentProcessor.e(params, Dispatchers.IO) }

        assertEquals(BnplUiState.ShowPayResultError(ErrorEntity.ApiError("SESSION_EXPIRED", "the session has ended")), storage.getState().state)
    }

    @Test
    fun `the instalment plan is shown after a loading screen while no session is open`() {
        gateway.setBnplAvailable(true)
        val holder = SPayInteractorHolder(repository, contract)
        val params = PaymentBnplPlanParams(TOKEN, PaymentBnplPlanRequestBody(openSession(), ORDER))
        // holder shares the contract that the SDK's repository writes to; noSession gets a fresh
        // SPayDataContract with no session.
        val noSession = SPayInteractorHolder(repository, SPayDataContract())

        val states = runBlocking { flow { invoke(noSession, params) }.toList() }
        val withSession = runBlocking { flow { invoke(holder, params) }.toList() }

        // Without a session the run starts with Loading and ends with the BnplResult; with one,
        // the run emits a single state and no loading step.
        assertTrue(states.first() is BnplUiState.Loading)
        assertEquals(true, (states.last() as BnplUiState.BnplResult).bnplResponseBody.isBnplEnabled)
        assertEquals(1, withSession.size)
    }

    private companion object {
        const val TOKEN = "Bearer test"
        const val ORDER = "order-1"
    }
}
