/*
 * Shows one product in the add-to-cart dialog by converting a ProductRowVm into a BaseItemState
 * for the shared BaseItemRow. Current and old prices are formatted and given the ruble string. A
 * discount label and an image URL sized to the row are added when they are available.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalvoza.design.MoneyFormatter
import ru.pridano.customer.R
import ru.pridano.design.compose.designsystem.cart.BaseItemRow
import ru.pridano.design.compose.designsystem.cart.BaseItemState

@Composable
fun ProductRow(vm: ProductRowVm, modifier : Modifier = Modifier) {

    // The formatter is kept across recompositions instead of being rebuilt on each one.
    val moneyFormatter = remember {
        MoneyFormatter()
    }

    // Formatting is redone only when vm.price changes. The old price below is likewise keyed on
    // oldPriceVm.
    val price = remember(vm.price) {
        moneyFormatter.formatPrice(vm.price)
    }

    val oldPrice = remember(vm.oldPriceVm) {
        vm.oldPriceVm?.let {
            moneyFormatter.formatPrice(it.price)
        }
    }

    val product = vm.product

    val density = LocalDensity.current
    // The URL is requested for 90dp converted to pixels, so at density 2.0 it asks for a width of
    // 180. A product with no images gets a null URL.
    val imageUrl = product.images.firstOrNull()?.urlForWidth(with(density) { 90.dp.roundToPx() })
    val priceString = stringResource(R.string.common_with_ruble, price)
    val oldPriceString = oldPrice?.let {
        stringResource(R.string.common_with_ruble, it)
    }
    // The discount exists only when oldPriceVm does, and toInt turns it into a whole number before
    // formatting.
    val discount = vm.oldPriceVm?.discountPercent
    val disountString = discount?.let {
        stringResource(R.string.minus_discount_percent, it.toInt().toString())
    }
    // The cart-only fields are null and the shop-selection callback does nothing, since this row
    // only displays the product.
    BaseItemRow(
        BaseItemState(
            article = null,
            title = product.name,
            imageUrl = imageUrl,
            price = priceString,
            count = null,
            size = null,
            oldPrice = oldPriceString,
            promocode = null,
            discount = disountString,
            onSelectShopForProduct = {},
        ),
        modifier,
    )

}
