/*
 * Draws the quick purchase sheet from one details object, whose state picks a spinner, nothing, an
 * error with one button, or the product with its actions. Every action is a callback carried by
 * the state. The composable keeps no state of its own and only reports taps.
 */
package ru.dalvoza.presentation.product.quickpurchase.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pridano.customer.R
import ru.dalvoza.design.MoneyFormatter
import ru.dalvoza.presentation.product.quickpurchase.presentation.QuickPurchaseProductScreenDetails
import ru.dalvoza.presentation.product.quickpurchase.presentation.ScreenState

/**
 * The quick purchase screen (QuickPurchaseProductFragment): the product in its size with its price and the screen's
 * actions (add to cart, pick up now, share, the product's page, close), a progress while the store works, the error
 * with a close button; back is the screen's dismiss.
 */
@Composable
fun QuickPurchaseProductScreen(
    states: QuickPurchaseProductScreenDetails,
    viewFormatter: MoneyFormatter,
) {
    // This is registered above the state switch, so back reaches onDismissRequest in every state,
    // including loading and error.
    BackHandler(onBack = states.onDismissRequest)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Binding the state to a local lets the Error and Ready branches use their own fields
        // through smart casts.
        when (val state = states.state) {
            ScreenState.Loading -> CircularProgressIndicator()
            // In the Idle state, nothing is drawn inside the column.
            ScreenState.Idle -> Unit
            is ScreenState.Error -> {
                Text(stringResource(R.string.quick_purchase_error))
                Button(onClick = state.onRetryClick) { Text(stringResource(R.string.quick_purchase_close)) }
            }
            is ScreenState.Ready -> {
                val item = state.productView
                Text(item.product.name)
                // The size line appears only when the size is not null.
                item.sizeQuantity.size?.let { Text(it) }
                // The price is formatted by the MoneyFormatter the caller passes in.
                Text(viewFormatter.formatPrice(item.product.price))
                // Each action hands back the whole item, so its handler gets the product and its
                // chosen size together.
                Button(onClick = { state.addToCart(item) }) { Text(stringResource(R.string.add_product_to_cart_dialog_add)) }
                Button(onClick = { state.onPickUp(item) }) { Text(stringResource(R.string.quick_purchase_pick_up)) }
                TextButton(onClick = { state.onShare(item) }) { Text(stringResource(R.string.catalog_share)) }
                // The product page gets the article and the size, and a null size is passed as an
                // empty string.
                TextButton(onClick = { state.onProduct(item.product.article, item.sizeQuantity.size.orEmpty()) }) {
                    Text(stringResource(R.string.quick_purchase_about))
                }
                // In Ready, the close button uses the state's onDismiss, not the onDismissRequest
                // that back uses.
                TextButton(onClick = state.onDismiss) { Text(stringResource(R.string.quick_purchase_close)) }
            }
        }
    }
}
