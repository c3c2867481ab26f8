/*
 * Declares the contract of an MVIKotlin store for a dialog that adds a product to the cart:
 * callers send Action values, observe State and receive Effect values. The states run from the
 * bare product, through a size choice with availability and prices, to Success or Unavailable,
 * each carrying similar and top products.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain

import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.product.ProductPrice
import com.arkivanov.mvikotlin.core.store.Store

interface AddToCartDialogFeature :
    Store<AddToCartDialogFeature.Action, AddToCartDialogFeature.State, AddToCartDialogFeature.Effect> {

    sealed interface State {
        data class Initial(
            val product: Product
        ) : State

        /**
         * Keys are nullable, so a null size can map to availabilities, matching the nullable
         * selectedSize.
         */
        data class Available(
            val sizesToAvailabilities: Map<String?, List<ProductAvailability>>,
            val availableInShop: List<String>,
            val product: Product,
            val prices: ProductPrice,
            val selectedSize: String?
        ) : State

        data class Success(
            val product: Product,
            val prices: ProductPrice,
            val similarProducts: List<Product>,
            val topProducts: List<Product>
        ) : State

        data class Unavailable(
            val product: Product,
            val similarProducts: List<Product>,
            val topProducts: List<Product>,
        ) : State

        /**
         * Wraps the whole Available state so the chosen size and prices stay with the request.
         */
        data class ShouldAddToCart(
            val availableState: Available,
        ) : State

        /**
         * Keeps the state the error arose from, which may be any State, including another Error.
         */
        data class Error(
            val previousState: State,
            val error: Throwable
        ) : State

        data class ShouldReloadPrices(
            val previousState: Available,
            val newSize: String
        ) : State
    }

    sealed interface Action {
        /**
         * A plain class rather than a data class, so two ChangeSize("M") instances are not equal.
         */
        class ChangeSize(val newSize: String) : Action
        data object AddToCart : Action
        data object Retry : Action
    }

    sealed interface Effect {
        data object Exit : Effect
    }
}
