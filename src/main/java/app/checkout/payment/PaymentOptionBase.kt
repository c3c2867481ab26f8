/*
 * A shared contract for reading an option's payment type and getting modified copies of type T.
 */
package app.checkout.payment

interface PaymentOptionBase<T> {

    val paymentType: PaymentOptionType

    fun withErrorText(errorText: String): T

    fun withPaymentType(paymentType: PaymentOptionType): T
}
