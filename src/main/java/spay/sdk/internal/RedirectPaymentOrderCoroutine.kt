/*
 * Suspend function object that builds and submits a payment order. It fetches the IP address on
 * Dispatchers.IO and takes the authorization and merchant login from either merchant data or the
 * payment model. It then creates a fresh purchase ID, resolves the order ID and passes the request
 * to the view model's payment order use case.
 */
package spay.sdk.internal

import app.di3.PaymentOrderParams
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.PaymentModel
import spay.sdk.domain.model.request.PaymentOrderRequestBody

internal class RedirectPaymentOrderCoroutine(
    private val viewModel: RedirectActivityViewModel,
    private val paymentModel: PaymentModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val contractHolder = viewModel.contractHolder
        val dispatcher = Dispatchers.IO
        val context = contractHolder

        // Get remote IP from contract
        val ip = withContext(dispatcher) {
            val contract = context
            contract.getIpAddress()
        }
        val metadata = mapOf("ip" to ip)
        val paymentDetails = paymentModel
        val paymentOrderUseCase = viewModel.paymentOrderUseCase

        val screenDependencies = viewModel.screenDependencies
        // When settings are null or BY_USER is not enabled, the payment model's values are used.
        // The same check for the login keeps the key and the login from the same source.
        val authorizationValue = if (screenDependencies.settings?.isEnabled(EditProfileRouter.Mode.BY_USER) == true) {
            viewModel.dataContract.getMerchantData().apiKey
        } else {
            paymentDetails.authorization
        }
        val merchantLoginValue = if (screenDependencies.settings?.isEnabled(EditProfileRouter.Mode.BY_USER) == true) {
            viewModel.dataContract.getMerchantData().merchantLogin
        } else {
            paymentDetails.merchantLogin
        }

        // Generate unique purchase ID
        val purchaseId = UUID.randomUUID().toString().replace("-", "")

        // Get order ID from contract or fallback to payment details
        val orderId = viewModel.dataContract.getOrderId() ?: paymentDetails.orderId

        // Build payment order request body
        val requestBody = PaymentOrderRequestBody(
            purchaseId = purchaseId,
            merchantLogin = merchantLoginValue,
            orderId = orderId,
            paymentToken = paymentDetails.paymentToken,
            metadata = metadata
        )

        // Create payment order parameters
        val paymentOrderParams = PaymentOrderParams(
            authorization = authorizationValue,
            body = requestBody
        )
        // Reuses the IO dispatcher from the IP lookup.
        paymentOrderUseCase.execute(paymentOrderParams, dispatcher)
    }
}
