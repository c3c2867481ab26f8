/*
 * Builds the body of the add-to-cart dialog for the Available screen state. It stacks a title, the
 * animated delivery warning, the product row, a size picker and an add button, with 16dp spacing
 * between them. Every value and callback comes from ScreenState.Available, and the composable
 * keeps no state of its own besides the loading alpha animation. While loading is true, the
 * product row is dimmed and a loader is overlaid on its centre. The preview builder at the end
 * assembles a sample state in this loading, disabled form.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.domain.catalog.createSampleProduct
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.DeliveryState as DeliveryState2
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.OnlineDiscountVm
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.ScreenState
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.OldPriceVm
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.ProductRowVm
import ru.dalvoza.presentation.ui.LocalNewTypography
import ru.pridano.design.compose.designsystem.BaseButton
import ru.pridano.design.compose.designsystem.BaseButtonStyle
import ru.pridano.design.compose.designsystem.BaseIconType
import ru.pridano.customer.R
import ru.pridano.design.compose.QaLoader

@Composable
fun AvailableStateContent(
    state: ScreenState.Available,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(
                R.string.add_product_to_cart_dialog_title
            ),
            style = LocalNewTypography.current.title3SemiBold
        )

        // The warning is passed through unchanged. A null warning is handled inside
        // AnimatedWarningMessage, which shows the no-warning text.
        AnimatedWarningMessage(
            warning = state.warning
        )

        // The Box lets the loader sit on top of the product row instead of being laid out below
        // it.
        Box(contentAlignment = Alignment.TopStart) {
            // The alpha animates toward 0.1 while loading and back to 1 otherwise. For example,
            // when loading flips to true the row fades from 1 down to 0.1.
            val alpha by animateFloatAsState(
                targetValue = if (state.loading) 0.1f else 1f,
                label = "Product loading alpha"
            )

            Column(
                modifier = Modifier.graphicsLayer {
                    // The animated alpha is read inside the graphicsLayer block. The state read
                    // therefore happens when the layer is drawn, so each animation frame updates
                    // the layer without recomposing the Column.
                    this.alpha = alpha
                },
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ProductRow(
                    vm = state.product,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Qualified so the outer ColumnScope overload is not picked inside the Box
            androidx.compose.animation.AnimatedVisibility(
                visible = state.loading,
                modifier = Modifier.align(Alignment.Center)
            ) {
               // The loader is shown and hidden with AnimatedVisibility's default enter and exit
               // animations. It is centred over the dimmed row.
               QaLoader()
            }
        }

        // The same enabled flag gates both size clicks here and the add button below. When enabled
        // is false, neither control reacts.
        ProductSizesRow(
            sizes = state.sizes,
            available = state.available,
            selectedSize = state.selectedSize,
            enabled = state.enabled,
            onSizeClick = state.onSizeClick
        )

        // The button has no click logic of its own: it just invokes state.onAddToCartClick.
        BaseButton(
            style = BaseButtonStyle.FilledStyle,
            iconType = BaseIconType.FirstIconType,
            onClick = state.onAddToCartClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = state.enabled,
            text = stringResource(
                R.string.add_product_to_cart_dialog_add
            )
        )
    }
}

// Sample state for previews
fun previewAvailableState(): ScreenState.Available {
    // The sample product comes from the domain helper, and the offered sizes are taken from its
    // sizesToPrices keys.
    val product = createSampleProduct()

    // The preview uses loading true and enabled false, so it shows the row at 0.1 alpha, the
    // loader visible and the controls disabled. The available list is empty, and the warning shows
    // the only-delivery text.
    return ScreenState.Available(
        product = ProductRowVm(
            product = product,
            price = 26642.4,
            oldPriceVm = OldPriceVm(
                price = 32217.0,
                discountPercent = product.discountPercent
            ),
        ),
        sizes = product.sizesToPrices.keys.toImmutableList(),
        available = listOf<String>().toImmutableList(),
        selectedSize = null,
        warning = DeliveryState2.OnlyDelivery,
        onlinePayDiscount = OnlineDiscountVm(
            percent = 5.0,
            price = 95.0
        ),
        loading = true,
        enabled = false,
        onSizeClick = {},
        onAddToCartClick = {}
    )
}
