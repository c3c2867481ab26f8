/*
 * Singleton entry point of the payment SDK. initialize must succeed first: it builds SdkComponents
 * for the gateway URL read from a system property. payWithBankInvoiceId resets the store, records
 * the order's identifiers and starts RedirectActivity. On an IO scope it then drives the flow by
 * watching the store's state: session, cards, card token, OTP and payment order. The first state
 * that maps to a PaymentResult ends the wait and goes to the callback.
 */
package spay.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import app.di3.OrderScreenInteractorRequestParams
import app.di3.PaymentOrderParams
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import spay.sdk.api.InitializationResult
import spay.sdk.api.MerchantError
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayStage
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.request.ListOfCardsWithOrderIdRequestBody
import spay.sdk.domain.model.request.PaymentBnplPlanRequestBody
import spay.sdk.domain.model.request.PaymentOrderRequestBody
import spay.sdk.domain.model.request.SessionIdWithOrderIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.SPaySdkConfig
import spay.sdk.internal.BnplUiState
import spay.sdk.internal.OtpResult
import spay.sdk.internal.PaymentEvent

/**
 * The SDK as the app sees it: initialized once with the gateway address of its settings (the
 * system property [GATEWAY_URL_PROPERTY]), it pays a bank invoice: starts the SDK's host
 * ([RedirectActivity]) that shows its screens, opens the payment's session, has the customer's
 * cards (and the instalment plan when enabled), pays the order with the token of the card the
 * customer chooses once the customer confirms it with the code the gateway sends, and hands the
 * payment's end to the app's callback.
 */
class SPaySdkApp private constructor() {

    /**
     * Volatile, so a value set on one thread is seen by the others. It stays null until a
     * successful initialize, and becomes null again after a failed one.
     */
    @Volatile
    internal var components: SdkComponents? = null
        private set

    /** The SDK's settings as the gateway served them; none while no settings were had. */
    internal var config: SPaySdkConfig? = null

    /**
     * Read when a payment starts, so a later initialize affects only the next payment.
     */
    private var bnplPlanEnabled = false
    /**
     * SupervisorJob keeps one failed payment coroutine from cancelling the scope for later
     * payments.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initialize(application: Application, enableBnplPlan: Boolean, stage: SPayStage, callback: (InitializationResult) -> Unit) {
        val gatewayUrl = System.getProperty(GATEWAY_URL_PROPERTY)
        // A missing or blank property clears components, so an earlier successful setup is
        // discarded too.
        if (gatewayUrl.isNullOrBlank()) {
            components = null
            callback(InitializationResult.ConfigError("$GATEWAY_URL_PROPERTY is not set for $stage"))
            return
        }
        bnplPlanEnabled = enableBnplPlan
        components = SdkComponents(gatewayUrl)
        callback(InitializationResult.Success)
    }

    fun isReadyForSPaySdk(context: Context): Boolean = components != null

    fun payWithBankInvoiceId(
        context: Context,
        apiKey: String,
        merchantLogin: String?,
        bankInvoiceId: String,
        orderNumber: String,
        appPackage: String,
        callback: (PaymentResult) -> Unit,
    ) {
        // If the SDK is not initialized, the callback gets an error at once and no activity
        // starts.
        val sdk = components ?: return callback(PaymentResult.Error(MerchantError.PaymentFailed("SDK is not initialized")))
        // The store is cleared before anything else, so the new payment starts from its own state.
        sdk.storage.clear()
        sdk.sPayDataContract.saveOrderNumber(orderNumber)
        sdk.sPayDataContract.saveAuthorization(apiKey)
        sdk.sPayDataContract.saveBankInvoiceId(bankInvoiceId)
        // The shop's backend may leave the merchant out: the gateway knows it by the API key.
        val merchant = merchantLogin.orEmpty()
        val host = Intent(context, RedirectActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(host)
        scope.launch {
            // Without session data the callback gets a failure and this coroutine stops.
            val session = sdk.sPayRepository.getSessionIdWithOrderId(apiKey, SessionIdWithOrderIdRequestBody(merchant, bankInvoiceId)).data
                ?: return@launch callback(PaymentResult.Error(MerchantError.PaymentFailed("Не удалось начать оплату")))
            sdk.sPaySdkReducer.handle(PaymentEvent.HandleSessionIdDataEvent(session))
            // The instalment plan request is included only when enableBnplPlan was true at
            // initialize; otherwise it is null.
            val request = OrderScreenInteractorRequestParams(
                listOfCardsWithOrderIdRequestBody = ListOfCardsWithOrderIdRequestBody(session.sessionId, bankInvoiceId, merchant, false),
                paymentPlanBnplRequestBody = PaymentBnplPlanRequestBody(session.sessionId, bankInvoiceId).takeIf { bnplPlanEnabled },
                authorization = apiKey,
            )
            // Loads the cards, and the plan when requested. The rest of the flow reacts to the
            // states that this step and the screens produce.
            sdk.orderScreenInteractor.getOrderScreenData(request, Dispatchers.IO)
            var paymentToken: String? = null
            // first runs this predicate on each state the store emits and performs the flow's side
            // steps inside it. It returns the first state that maps to a PaymentResult.
            val end = sdk.storage.getStateFlow().first { outcome ->
                val state = outcome.state
                if (state is BnplUiState.PayTokenResult) {
                    // The card's token is had: the customer confirms the payment with the code
                    // that the gateway sends (the OTP screen), and only then is the order paid.
                    paymentToken = state.payTokenStatus.tokenResponse.paymentToken
                    requestOtp(sdk, apiKey)
                }
                // The customer asked for a new code (the OTP screen's timer has run out).
                if (state is BnplUiState.Refresh && paymentToken != null) requestOtp(sdk, apiKey)
                // Copied to a local because a captured var can't be smart-cast to non-null inside
                // the check below.
                val token = paymentToken
                if (state is BnplUiState.OneTimePassword && state.state is OtpResult.ConfirmSuccess && token != null) {
                    // Cleared first, so a repeated ConfirmSuccess state can't place the same order
                    // twice.
                    paymentToken = null
                    // The first argument is a fresh UUID with its dashes removed, taking it from
                    // 36 characters to 32.
                    val body = PaymentOrderRequestBody(
                        UUID.randomUUID().toString().replace("-", ""), merchantLogin, bankInvoiceId,
                        token, mapOf("ip" to sdk.sPayRepository.getIpAddress().data),
                    )
                    sdk.getPaymentOrderUseCase.execute(PaymentOrderParams(apiKey, body), Dispatchers.IO)
                }
                // A null mapping keeps the wait going; any success, cancel, close or error state
                // ends it.
                state.toPaymentResult() != null
            }
            // Paid: the sheet closes, and its host with it; a refusal stays on the order screen.
            if (end.state is BnplUiState.Success) sdk.sPaySdkReducer.handle(PaymentEvent.Dismiss)
            // The double bang holds, because first only returns a state whose mapping was
            // non-null.
            callback(end.state.toPaymentResult()!!)
        }
    }

    /** Asks the gateway to send the customer the code that confirms the payment: the OTP screen follows. */
    private suspend fun requestOtp(sdk: SdkComponents, apiKey: String) {
        // Both ids are read back from the data contract.
        val body = CreateOtpSdkRequestBody(sdk.sPayDataContract.sessionId(), sdk.sPayDataContract.bankInvoiceId())
        // A success carries the phone number into an OTP-created event, using an empty string when
        // the number is absent. A failure becomes an error event. Either event goes through the
        // reducer.
        val event = when (val response = sdk.sPayRepository.createOtpSdk(apiKey, body)) {
            is ContentResponse.Success -> PaymentEvent.HandleCreateOtpSdkResult(OtpResult.CreateOtpSuccess(response.data?.mobilePhone.orEmpty()))
            is ContentResponse.Failure -> PaymentEvent.HandleCreateOtpSdkError(response.error)
        }
        sdk.sPaySdkReducer.handle(event)
    }

    /**
     * Success pays, Cancel and Dismissed cancel, and Close means the user closed the SDK. Pay and
     * OTP errors, exceptions and timeouts fail with a text. Every other state gives null, and the
     * flow goes on.
     */
    private fun BnplUiState.toPaymentResult(): PaymentResult? = when (this) {
        BnplUiState.Success -> PaymentResult.Success
        BnplUiState.Cancel, BnplUiState.Dismissed -> PaymentResult.Cancel
        BnplUiState.Close -> PaymentResult.Error(MerchantError.SdkClosedByUser)
        is BnplUiState.ShowPayResultError, is BnplUiState.ShowCreateOtpSdkResultError ->
            PaymentResult.Error(MerchantError.PaymentFailed("Оплата не прошла"))
        is BnplUiState.Exception -> PaymentResult.Error(MerchantError.PaymentFailed(description))
        is BnplUiState.TimeoutException -> PaymentResult.Error(MerchantError.PaymentFailed(description))
        else -> null
    }

    companion object {
        /** The system property that holds the payment gateway's base URL. */
        const val GATEWAY_URL_PROPERTY = "spay.gateway.url"

        /**
         * Created eagerly, once per process; getInstance returns this same object for Java
         * callers.
         */
        @JvmField
        val instance = SPaySdkApp()

        @JvmStatic
        fun getInstance(): SPaySdkApp = instance
    }
}
