/*
 * Builds a BaseItemState from a sample product, mixing two price formatters with fixed sample
 * values for count and promocode. It reads string resources, so it can only be called during
 * composition.
 */
package ru.pridano.design.compose.designsystem.cart

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalvoza.core.extension.formatPrice
import ru.dalvoza.core.extension.formatThousands
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.domain.catalog.createSampleProduct
import ru.pridano.customer.R

@Composable
fun fakeBaseItemState(): BaseItemState {
    val product = createSampleProduct()
    val formatter = MoneyFormatter()
    return BaseItemState(
        article = "Арт. ${product.article}",
        title = product.name,
        imageUrl = null,
        price = "${product.price.formatPrice()} Р",
        count = 10,
        oldPrice = stringResource(id = R.string.common_with_ruble, formatter.formatPrice(product.price)),
        size = null,
        promocode = "-104,50 ₽ по коду 430024584933",
        discount = product.discount?.let {
            // The string resource is read first, and takeIf then drops it, so a discount whose Int
            // value is zero or less gives a null label.
            stringResource(id = R.string.minus_discount_percent, it.toInt().formatThousands())
                .takeIf { _ -> it.toInt() > 0 }
        },
        onSelectShopForProduct = {}
    )
}
