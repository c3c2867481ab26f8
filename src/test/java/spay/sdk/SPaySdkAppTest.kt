/*
 * Drives the payment SDK end to end against a local PaymentGatewayServer. It initializes the SDK
 * with the gateway address taken from a system property, pays a bank invoice through the card
 * choice and the OTP step, and checks what reaches the app's callback. The gateway's state (cards,
 * OTP code, paid invoices) decides each answer, so a first payment fails and a second one, after
 * markPaid, succeeds. Without the property, initialization and payment both fail at once.
 */
package spay.sdk

import android.app.Application
import app.di3.OtpRequestParams
import app.di3.PaymentTokenWithOrderIdParams
import gateway.PaymentGatewayServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import spay.sdk.api.InitializationResult
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayStage
import spay.sdk.domain.model.request.PaymentTokenWithOrderIdRequestBody
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.ConfirmOtpCodeAction

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SPaySdkAppTest {
    private val gateway = PaymentGatewayServer()
    private val app = RuntimeEnvironment.getApplication()
    private val sdk = SPaySdkApp.getInstance()

    @After
    fun tearDown() {
        System.clearProperty(SPaySdkApp.GATEWAY_URL_PROPERTY)
        gateway.shutdown()
    }

    private fun initialize(): InitializationResult {
        // initialize must call back before it returns; otherwise result stays null and the !!
        // throws.
        var result: InitializationResult? = null
        sdk.initialize(app, true, SPayStage.SandboxRealBankApp) { result = it }
        return result!!
    }

    /** Starts paying the invoice and, once the cards show, pays with the first one and confirms it with the OTP code, as the customer would. */
    private fun pay(): PaymentResult {
        // A blocking queue is used because the result may arrive on another thread; poll below
        // waits up to 10 s for it.
        val results = LinkedBlockingQueue<PaymentResult>()
        sdk.payWithBankInvoiceId(app, KEY, "shop", INVOICE, "42", app.packageName) { results.add(it) }
        val sdkParts = sdk.components!!
        // Waits up to 10 s on the storage's state flow for the card-selection state, then reads
        // the card list from it.
        val cards = runBlocking {
            withTimeout(10_000) { sdkParts.storage.getStateFlow().first { it.state is BnplUiState.OrderScreenSelectCard } }
        }.state as BnplUiState.OrderScreenSelectCard
        // Pays with the first listed card; paymentToolInfo must not be null.
        val card = cards.listOfCards.paymentToolInfo!!.first()
        val body = PaymentTokenWithOrderIdRequestBody(sdkParts.sPayDataContract.sessionId(), INVOICE, card.paymentId, false)
        runBlocking { sdkParts.paymentProcessor.e(PaymentTokenWithOrderIdParams(KEY, body), Dispatchers.IO) }
        val otp = runBlocking { withTimeout(10_000) { sdkParts.storage.getStateFlow().first { it.state is BnplUiState.OneTimePassword } } }
        // No result may reach the app before the OTP is confirmed.
        assertTrue(results.isEmpty())
        // The gateway's expected code is set before the code is sent, so the confirmation below
        // matches it.
        gateway.setOtpCode("1234")
        // The phone number is taken from the OTP state, and a null there throws.
        val code = OtpRequestParams(KEY, body.sessionId, "1234", (otp.state as BnplUiState.OneTimePassword).state.phoneNumber!!, 45_000L)
        runBlocking { ConfirmOtpCodeAction(sdkParts.confirmOtpUseCase, code).invoke() }
        return results.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun `a bank invoice payment hands the stand-in's answer back to the app`() {
        System.setProperty(SPaySdkApp.GATEWAY_URL_PROPERTY, gateway.start().toString())
        assertEquals(InitializationResult.Success, initialize())
        assertTrue(sdk.isReadyForSPaySdk(app))
        gateway.addCard(7, "Mir", "*7777", priorityCard = true)

        // The invoice is not yet marked paid, so the first payment must fail with PaymentFailed
        // and the gateway's description.
        val unpaid = pay() as PaymentResult.Error

        assertEquals("Оплата не прошла", unpaid.merchantError!!.description)
        assertTrue(unpaid.merchantError is MerchantError.PaymentFailed)
        gateway.markPaid(INVOICE)
        assertEquals(PaymentResult.Success, pay())
        // The stored order number must be the one passed to payWithBankInvoiceId.
        assertEquals("42", sdk.components!!.sPayDataContract.orderNumber())
    }

    @Test
    fun `without the gateway setting the SDK is not ready`() {
        val result = initialize()

        val results = ArrayList<PaymentResult>()
        // results.single() is read right after the call, so the error must be delivered before
        // payWithBankInvoiceId returns.
        sdk.payWithBankInvoiceId(app, KEY, "shop", INVOICE, "42", app.packageName) { results.add(it) }

        assertTrue(result is InitializationResult.ConfigError)
        assertFalse(sdk.isReadyForSPaySdk(app))
        assertTrue((results.single() as PaymentResult.Error).merchantError is MerchantError.PaymentFailed)
    }

    private companion object {
        const val KEY = "Bearer merchant-key"
        const val INVOICE = "invoice-1"
    }
}
