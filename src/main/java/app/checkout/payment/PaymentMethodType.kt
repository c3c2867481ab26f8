/*
 * A closed set of payment method kinds, parcelled by the Parcelize plugin. Three of them are
 * singletons.
 */
package app.checkout.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PaymentMethodType : Parcelable {

    @Parcelize
    object SimplePaymentType : PaymentMethodType

    @Parcelize
    object ExternalPaymentType : PaymentMethodType

    @Parcelize
    object CardlessPaymentType : PaymentMethodType

    /**
     * This is not a data class, so two instances with the same type string compare unequal.
     */
    @Parcelize
    class NamedPaymentType(val type: String) : PaymentMethodType
}
