/*
 * Contract for the add-to-cart dialog: a stream of screen states, plus one-off outputs that ask to
 * open the cart or to exit.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow

interface AddProductToCartDialogComponent {
    val states: Value<ScreenState>
    val outputs: Flow<Output>

    sealed interface Output {
        data object GoToCart : Output

        data object Exit : Output
    }
}
