/*
 * Stateless singleton function that turns a checkout confirmation response into Sberbank payment
 * settings, copying the bank invoice id, confirmation URL, merchant login and API key as they are.
 */
package ru.dalvoza.data.order

import ru.dalvoza.domain.order.SberbankPaymentSettings

internal object CustomerPaymentRepositoryCheckoutSberbankClosure : (ConfirmationResponse) -> SberbankPaymentSettings {
    override fun invoke(response: ConfirmationResponse): SberbankPaymentSettings {
        val bankInvoiceId = response.confirmation.bankInvoiceId
        // Every hyphen is stripped from the response id, so "ab-12-cd" becomes "ab12cd".
        val paymentId = response.id.replace("-", "")
        val confirmationUrl = response.confirmationUrl
        val merchantLogin = response.confirmation.merchantLogin
        val apiKey = response.confirmation.apiKey
        return SberbankPaymentSettings(
                paymentId = paymentId,
                bankInvoiceId = bankInvoiceId,
                confirmationUrl = confirmationUrl,
                merchantLogin = merchantLogin,
                apiKey = apiKey,
        )
    }
}
