package ru.dalvoza.domain.payment

import kotlinx.coroutines.CoroutineScope
import options.PaymentMethod
import app.checkout.payment.PaymentOptionBase
import app.checkout.payment.PaymentOptionType
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.domain.order.payment.PaymentAction
import ru.dalvoza.domain.payment.KeepOnlySupportedPaymentOptions.PaymentOptionSupport

internal class KeepOnlySupportedPaymentOptionsInvokeClosure(
    private val keepOnlySupportedPaymentOptions: KeepOnlySupportedPaymentOptions,
    private val paymentOptions: List<PaymentOptionBase>,
) : suspend (CoroutineScope) -> List<PaymentOptionBase> {

    override suspend fun invoke(scope: CoroutineScope): List<PaymentOptionBase> {
        keepOnlySupportedPaymentOptions.applicationInfo.applicationType()

        // The cardless APP option is dropped only when the data source reports app payment as
        // unavailable; other options are never removed at this step.
        val availableOptions = paymentOptions.filterNot { paymentOption ->
            paymentOption.paymentType == PaymentOptionType(PaymentMethod.Cardless, PaymentAction.APP) &&
                !keepOnlySupportedPaymentOptions.commonDataSource.isAppPaymentAvailable()
        }

        val types = KeepOnlySupportedPaymentOptions.paymentOptionsByAppType
        keepOnlySupportedPaymentOptions.applicationInfo.applicationType()
        // The support table is always taken for CUSTOMER, whatever applicationType() returns; a
        // missing entry yields an empty map.
        val supportByAction = types[ApplicationType.CUSTOMER]
            ?: emptyMap()

        val supportedOptions = availableOptions.mapNotNull { paymentOption ->
            val paymentType = paymentOption.paymentType
            // An action absent from the table counts as fully supported, so unlisted actions keep
            // the option unchanged.
            val supportedPaymentType = supportByAction[paymentType.action]
                ?: PaymentOptionSupport.FullySupported

            // Unsupported SDK payments are delegated to the browser
            fun delegateSdkToUrl(): PaymentOptionBase? =
                if (paymentType.action == PaymentAction.SDK) {
                    // Only the action changes from SDK to URL; the option and its method stay the
                    // same. Non-SDK options get null and are removed by mapNotNull.
                    paymentOption.withPaymentType(paymentType.copy(action = PaymentAction.URL))
                } else null

            when (supportedPaymentType) {
                is PaymentOptionSupport.FullySupported -> paymentOption
                is PaymentOptionSupport.NotSupported -> delegateSdkToUrl()
                is PaymentOptionSupport.Supported -> {
                    // A Supported entry keeps the option only when its type is listed; otherwise
                    // it falls back to the SDK-to-URL rule.
                    if (paymentType.type in supportedPaymentType.supportedOptions) {
                        paymentOption
                    } else {
                        delegateSdkToUrl()
                    }
                }
            }
        }

        keepOnlySupportedPaymentOptions.applicationInfo.applicationType()
        return supportedOptions
    }
}
