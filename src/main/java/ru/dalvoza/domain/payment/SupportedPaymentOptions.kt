/*
 * Decides which payment options this app can offer. Filtering runs off the main thread and is
 * returned as an Rx Single, while a static table maps each application type and payment action to
 * a support level.
 */
package ru.dalvoza.domain.payment

import appinfo.ApplicationInfo
import kotlinx.coroutines.rx2.rxSingle
import app.checkout.payment.OrderPaymentOption
import app.checkout.payment.PaymentMethodType
import ru.dalvoza.core.buildvars.ApplicationType
import ru.dalvoza.core.rx.CoroutineDispatchers
import ru.dalvoza.domain.common.CommonDataSource
import ru.dalvoza.domain.order.employee.CommonDataSourceHolder as DoesDeviceSupport2CanSoftPos
import ru.dalvoza.domain.order.employee.IsSoftposRegistrationRequired
import ru.dalvoza.domain.order.payment.PaymentAction

class SupportedPaymentOptions(
    doesDeviceSupport2CanSoftPos: DoesDeviceSupport2CanSoftPos,
    internal val applicationInfo: ApplicationInfo,
    isSoftposRegistrationRequired: IsSoftposRegistrationRequired,
    internal val commonDataSource: CommonDataSource,
    private val dispatchers: CoroutineDispatchers,
) {

    /**
     * rxSingle starts the closure on the IO dispatcher when the Single is subscribed, so every
     * subscription runs the filter again.
     */
    fun filterSupported(paymentOptions: List<OrderPaymentOption>) =
        rxSingle(dispatchers.io, KeepOnlySupportedPaymentOptionsInvokeClosure(this, paymentOptions))

    /**
     * Support levels that a payment action can map to in paymentOptionsByAppType.
     */
    sealed interface PaymentOptionSupport {
        object FullySupported : PaymentOptionSupport

        // Names the exact payment method types allowed for one action.
        data class Supported(val supported: Set<PaymentMethodType>) : PaymentOptionSupport {
            /**
             * The label reads "Some(...)", not the class name.
             */
            override fun toString() = "Some(supported=$supported)"
        }

        object NotSupported : PaymentOptionSupport

        object Unavailable : PaymentOptionSupport
    }

    /**
     * Only CUSTOMER has an entry, so a lookup for any other application type returns null. For
     * CUSTOMER, APP allows only CardlessPaymentType, and READER and SOFTPOS are Unavailable.
     */
    companion object {

        /** Lists of PaymentTypes available for each application by each PaymentAction */
        internal val paymentOptionsByAppType = mapOf(
            ApplicationType.CUSTOMER to mapOf(
                PaymentAction.APP to PaymentOptionSupport.Supported(setOf(PaymentMethodType.CardlessPaymentType)),
                PaymentAction.READER to PaymentOptionSupport.Unavailable,
                PaymentAction.SOFTPOS to PaymentOptionSupport.Unavailable,
            ),
        )
    }
}
