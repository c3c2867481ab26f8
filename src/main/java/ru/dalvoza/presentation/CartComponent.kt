/*
 * Declares the cart screen's contract: a Decompose Value holding the current CartState for
 * rendering, a Flow of Event objects for actions the component does not handle itself, and an
 * addToCart call that takes the count as a String. Events carry the data their handler needs, such
 * as a cart, product or callback.
 */
package ru.dalvoza.presentation

import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.Flow
import auth.flow.AuthResult
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.model.CartState as ProductsCartView

interface CartComponent {

    val state: Value<CartState>

    val events: Flow<Event>

    fun addToCart(productsCart: ProductsCart, count: String)

    sealed interface Event {

        // ProductsCartView is the aliased model CartState, not the sealed CartState exposed by
        // state; deliveryType falls back to DELIVERY when omitted.
        data class ApplyPromoCode(
            val productsCartView: ProductsCartView,
            val deliveryType: CartDeliveryType = CartDeliveryType.DELIVERY
        ) : Event

        data class ProductClick(
            val product: Product,
            val selectedSize: String?
        ) : Event

        object Dismiss : Event

        object Retry : Event

        data class PromoCodeInfoDialog(
            val personalPromotion: PersonalPromotion,
        ) : Event

        // shopId defaults to null, so the event can be sent without a chosen shop.
        data class PickupNowProductClick(
            val productsCart: ProductsCart,
            val shopId: String? = null,
        ): Event

        data class PickupProductClick(
            val productsCart: ProductsCart,
        ): Event

        data class SelectShop(
            val productsCart: ProductsCart
        ) : Event

        // Holds the callback that receives the AuthResult, so whoever handles the event reports
        // the outcome back to the code that sent it.
        data class AuthClick(
            val resultAction: (AuthResult) -> Unit,
        ): Event

        object Back : Event
    }
}
