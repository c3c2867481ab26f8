/*
 * Tests the instalment payment flow of the payment SDK against a local PaymentGatewayServer, with
 * SdkComponents built on the server's address. Use cases and view models are created over the
 * shared repository, reducer and storage. Results are read from the storage's current state and
 * from the tokens list, which the app-facing paymentTokenCallback fills. Some tests go through the
 * gateway; others push PaymentEvent values straight into the reducer to set up a state.
 */
package spay.sdk.internal

import android.app.Application
import android.os.Looper
import app.di3.ActionReporter
import app.di3.BnplPaymentTokenUseCase
import app.di3.FeaturesHandler
import app.di3.GetAgreementLinksTitlesUseCase
import app.di3.PaymentTokenWithPurchaseParams
import gateway.PaymentGatewayServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import spay.sdk.SPayCallbackHolder
import spay.sdk.SdkComponents
import spay.sdk.api.PaymentTokenResult
import spay.sdk.domain.model.request.PaymentTokenWithPurchaseRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentTokenResponseBody

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BnplPaymentTest {
    /**
     * The server is started while the test instance is built, so the SDK gets its address; JUnit
     * builds a new instance, and so a new server, for each test.
     */
    private val gateway = PaymentGatewayServer()
    private val sdk = SdkComponents(gateway.start().toString())
    private val contract = sdk.sPayDataContract
    private val storage = sdk.storage
    private val repository = sdk.sPayRepository
    private val reducer = sdk.sPaySdkReducer
    private val tokens = ArrayList<PaymentTokenResult>()

    @Before
    fun setUp() {
        // Every token the SDK hands to the app is appended to tokens.
        SPayCallbackHolder.Callbacks.paymentTokenCallback = { tokens.add(it) }
    }

    @After
    fun tearDown() {
        // The callback is held on SPayCallbackHolder.Callbacks rather than on this instance, so it
        // is cleared to keep it from feeding a later test's list.
        SPayCallbackHolder.Callbacks.paymentTokenCallback = null
        gateway.shutdown()
    }

    private fun withInstalments(): PaymentTokenWithPurchaseParams {
        // A session id has to come from the gateway first; the purchase body then carries it with
        // isBnplEnabled set.
        val session = runBlocking { repository.getSessionIdWithOrderId("Bearer t", SessionIdWithOrderIdRequestBody("shop", "o1")).data!!.sessionId }
        return PaymentTokenWithPurchaseParams("Bearer t", PaymentTokenWithPurchaseRequestBody(session, 1000, 1, isBnplEnabled = true))
    }

    @Test
    fun `a payment in instalments gets its token and hands it to the app`() {
        // With instalments available at the gateway, the token goes straight to the app and
        // isBnplChecked stays false.
        gateway.setBnplAvailable(true)
        val useCase = BnplPaymentTokenUseCase(repository, reducer)

        runBlocking { useCase.paymentTokenWithPurchase(withInstalments(), Dispatchers.IO) }

        val paid = storage.getState().state as BnplUiState.PayTokenResult
        assertFalse(paid.payTokenStatus.isBnplChecked)
        assertEquals(listOf(PaymentTokenResult.Success(paid.payTokenStatus.tokenResponse.paymentToken)), tokens)
    }

    @Test
    fun `a payment in instalments that the gateway refuses is paid again without them, and one without instalments is not`() {
        val useCase = BnplPaymentTokenUseCase(repository, reducer)
        // In this test the gateway is not told that instalments are available.
        val params = withInstalments()

        runBlocking { useCase.paymentTokenWithPurchase(params, Dispatchers.IO) }

        // The refused instalment attempt sets isBnplChecked on the use case, yet a PayTokenResult
        // state and one token still follow.
        assertTrue(useCase.isBnplChecked)
        assertTrue(storage.getState().state is BnplUiState.PayTokenResult)
        assertEquals(1, tokens.size)
        val without = PaymentTokenWithPurchaseParams(params.authorization, params.body.copy(isBnplEnabled = false))
        // With isBnplEnabled false, fetchPaymentTokenIfBnpl returns false and delivers no further
        // token.
        assertFalse(runBlocking { useCase.fetchPaymentTokenIfBnpl(without, Dispatchers.IO) })
        assertEquals(1, tokens.size)
    }

    @Test
    fun `a token had without the instalments asked for waits for the customer to pay without them`() {
        val token = PaymentTokenResponseBody("token-1")
        // A successful result marked isBnplChecked is held back rather than passed to the app
        // callback.
        reducer.handle(PaymentEvent.HandlePayTokenResultEvent(PaymentResult2.Success(token, isBnplChecked = true)))
        assertTrue(tokens.isEmpty())

        // payWithoutBnpl is nullable, but here it must be set; invoking it releases token-1 to the
        // app.
        PayWithoutBnplViewModel(ActionReporter(contract), contract, storage, reducer).payWithoutBnpl!!.invoke()

        assertEquals(listOf(PaymentTokenResult.Success("token-1")), tokens)
        reducer.handle(PaymentEvent.Initialize)
        // Once Initialize resets the reducer's state, creating the view model is expected to fail.
        assertTrue(runCatching { PayWithoutBnplViewModel(ActionReporter(contract), contract, storage, reducer) }.isFailure)
    }

    @Test
    fun `a plan of one payment heads the order screen with that payment`() {
        // The order screen is shown first, and then its data is saved with a plan of one payment
        // of 1000 RUB.
        reducer.handle(PaymentEvent.ShowOrderScreenEvent(ScreenMode.Default))
        val payment = PaymentPlanBnplResponseBody.Payment(1000, "01.09", "RUB")
        val plan = PaymentPlanBnplResponseBody(true, graphBnpl = PaymentPlanBnplResponseBody.GraphBnpl(1, listOf(payment)))
        contract.saveOrderScreenData(OrderScreenDataResponse(null, plan))

        val viewModel = BnplOrderViewModel(ActionReporter(contract), contract, storage, reducer, FeaturesHandler(), GetAgreementLinksTitlesUseCase())
        // Idling the main looper lets the view model publish its state before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(BnplOrderViewModel.BnplSum(1000, "RUB"), viewModel.state.value?.paymentsHeader)
    }
}
