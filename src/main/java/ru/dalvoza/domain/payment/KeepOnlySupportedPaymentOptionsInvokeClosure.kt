/*
 * Keeps the payment options the current application type can handle, returned from a suspending
 * call in input order. Cardless APP options are dropped while the common data source is disabled.
 * Each remaining option is then matched against the support entry for its action and is kept,
 * switched from SDK to URL, or dropped.
 */
package ru.dalvoza.domain.payment

import kotlinx.coroutines.CoroutineScope
import app.checkout.payment.OrderPaymentOption
import app.checkout.payment.PaymentMethodType
import app.checkout.payment.PaymentOptionType
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.payment.SupportedPaymentOptions.PaymentOptionSupport

internal class KeepOnlySupportedPaymentOptionsInvokeClosure(
    private val keepOnlySupportedPaymentOptions: SupportedPaymentOptions,
    private val paymentOptions: List<OrderPaymentOption>,
) : suspend (CoroutineScope) -> List<OrderPaymentOption> {

    override suspend fun invoke(scope: CoroutineScope): List<OrderPaymentOption> {
        keepOnlySupportedPaymentOptions.applicationInfo.applicationType

        // Removes only options equal to the cardless APP type, and only while
        // commonDataSource.isEnabled() is false.
        val availableOptions = paymentOptions.filterNot { paymentOption ->
            paymentOption.paymentType == PaymentOptionType(PaymentMethodType.CardlessPaymentType, PaymentAction.APP) &&
                !keepOnlySupportedPaymentOptions.commonDataSource.isEnabled()
        }

        val types = SupportedPaymentOptions.paymentOptionsByAppType
        // The support table is taken for the current application type; a
        // missing entry yields an empty map.
        val supportByAction = types[keepOnlySupportedPaymentOptions.applicationInfo.applicationType]
            ?: emptyMap()

        val supportedOptions = availableOptions.mapNotNull { paymentOption ->
            val paymentType = paymentOption.paymentType
            // An action absent from the table counts as fully supported, so the option is kept
            // unchanged.
            val supportedPaymentType = supportByAction[paymentType.action]
                ?: PaymentOptionSupport.FullySupported

            // Unsupported SDK payments are delegated to the browser
            fun delegateSdkToUrl(): OrderPaymentOption? =
                if (paymentType.action == PaymentAction.SDK) {
                    paymentOption.withPaymentType(PaymentOptionType(paymentType.type, PaymentAction.URL))
                } else null

            // A null result makes mapNotNull drop the option: an unsupported APP option vanishes,
            // while an SDK one becomes URL with the same method type.
            when (supportedPaymentType) {
                is PaymentOptionSupport.FullySupported -> paymentOption
                is PaymentOptionSupport.NotSupported, is PaymentOptionSupport.Unavailable -> delegateSdkToUrl()
                is PaymentOptionSupport.Supported -> {
                    // Other method types fall back as if NotSupported.
                    if (paymentType.type in supportedPaymentType.supported) {
                        paymentOption
                    } else {
                        delegateSdkToUrl()
                    }
                }
            }
        }

        keepOnlySupportedPaymentOptions.applicationInfo.applicationType
        return supportedOptions
    }
}
