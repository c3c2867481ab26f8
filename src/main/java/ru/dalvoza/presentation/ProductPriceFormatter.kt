/*
 * Holds a money formatter and the product image size in pixels read from resources, and formats a
 * price into the ruble string template.
 */
package ru.dalvoza.presentation

import android.content.Context
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.base.StringResourceProvider
import ru.pridano.customer.R

class ProductPriceFormatter(val context: Context) : StringResourceProvider(context) {

    val priceFormatter = MoneyFormatter()

    val productImageSize = context.resources.getDimension(R.dimen.product_image).toInt()

    fun formatRubles(price: Double): String =
        context.getString(R.string.common_with_ruble, priceFormatter.formatPrice(price))

}
