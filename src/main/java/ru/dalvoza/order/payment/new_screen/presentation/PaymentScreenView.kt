/*
 * Formats prices as ruble-suffixed strings for the payment screen and reads the product image size
 * from dimension resources.
 */
package ru.dalvoza.order.payment.new_screen.presentation

import android.content.Context
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.StringResourceProvider
import ru.pridano.customer.R

internal class PaymentScreenView(val context: Context) : StringResourceProvider(context) {
    val priceFormatter = MoneyFormatter()
    /**
     * getDimension returns pixels as a float; toInt drops the fraction.
     */
    val productImageSize = context.resources.getDimension(R.dimen.product_image).toInt()

    fun formatPrice(price: Double): String =
        getString2(R.string.common_with_ruble, priceFormatter.formatPrice(price))


    /**
     * Same format string as formatPrice, but resolved through the context directly rather than the
     * inherited getString2.
     */
    fun formatPriceText(price: Double): String =
        context.getString(R.string.common_with_ruble, priceFormatter.formatPrice(price))

}
