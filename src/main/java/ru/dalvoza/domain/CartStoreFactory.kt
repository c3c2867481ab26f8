/*
 * Declares the pieces of an MVIKotlin cart store: internal actions, reducer messages, a coroutine
 * executor and a reducer. The factory itself holds the use cases and services. For each intent or
 * action, ExecutorImpl launches a separate closure in its scope and hands it the executor and this
 * factory. CartReducer turns each StateMessage into the next state.
 */
package ru.dalvoza.domain

import app.cart.AvailabilityProducts
import app.cart.CartProductVm
import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.launch
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.domain.auth.AuthDataProxyUseCase
import ru.dalvoza.domain.auth.AuthFlowUseCase
import ru.dalvoza.domain.auth.AuthStreamUseCase
import ru.dalvoza.domain.auth.AuthTokenUseCase
import ru.dalvoza.domain.cart.AddProductToCartUseCase2
import ru.dalvoza.domain.cart.findAvailability
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.CartProduct
import ru.dalvoza.domain.cart.CartService
import ru.dalvoza.domain.cart.GetCartProducts
import ru.dalvoza.domain.cart.ProductAvailability
import ru.dalvoza.domain.cart.ProductsCart
import ru.dalvoza.domain.cart.UpdateProductCountUseCase
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.FavoriteChangesUseCase
import ru.dalvoza.domain.catalog.IsProductsInFavorite
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.domain.promotion.BannerRepository
import ru.dalvoza.domain.promotion.PersonalPromotion
import ru.dalvoza.presentation.cart.AvailableCartUseCase

class CartStoreFactory(
    val getCartProducts: GetCartProducts,
    val cartDataSource: CartService,
    val isAuthorized: AuthTokenUseCase,
    val addFavoriteProduct: AddFavoriteProduct,
    val removeFavoriteProduct: RemoveFavoriteProductUseCase,
    val removeProductFromCart: UpdateProductCountUseCase,
    val subscribeToRegionChanges: AuthFlowUseCase,
    val isProductsInFavorites: IsProductsInFavorite,
    val setCartProductSize: UpdateProductOptionsUseCase,
    val getCartForProducts: CartForProductsUseCase,
    val setCartProductQuantity: AddProductToCartUseCase2,
    val subscribeToFavoriteChanges: FavoriteChangesUseCase,
    val promotionDataSource: BannerRepository,
    val subscribeToAuthorization: AuthDataProxyUseCase,
    val cartCreator: AvailableCartUseCase,
    val storeFactory: StoreFactory,
    val analytics: EventTracker,
    val getCompany: AuthStreamUseCase
) {

    /**
     * These are the store's internal actions, distinct from the CartStore.CartAction intents. They
     * arrive through executeAction, including any sent back with dispatchAction.
     */
    sealed interface CartAction {
        object Init : CartAction
        object Refresh : CartAction
    }

    /**
     * A StateMessage carries a complete replacement state, not a change to apply.
     */
    sealed interface CartMessage {
        class StateMessage(val newState: CartStore.CartState) : CartMessage
        class ErrorMessage : CartMessage
    }

    inner class ExecutorImpl :
        CoroutineExecutor<CartStore.CartAction, CartAction, CartStore.CartState, CartMessage, CartStore.CartEvent>() {

        override fun executeAction(action: CartAction) {
            // This is a reference to state rather than its value, so the launched closure reads
            // the state as it stands at each later point of its run.
            val getState = ::state
            super.executeAction(action)
            scope.launch(
                block = CartStoreFactoryExecutorImplExecuteActionClosure(
                    action, this@ExecutorImpl, this@CartStoreFactory, getState
                )
            )
        }

        var keys: Set<String>? = null

        /**
         * dispatch, forward and publish are protected in CoroutineExecutor, and these wrappers let
         * the separately defined closures reach them.
         */
        internal fun dispatchMessage(message: CartMessage) = dispatch(message)

        internal fun dispatchAction(action: CartAction) = forward(action)

        internal fun publishLabel(label: CartStore.CartEvent) = publish(label)

        override fun executeIntent(intent: CartStore.CartAction) {
            super.executeIntent(intent)
            // Unlike executeAction, the intent's closure gets a snapshot taken when the intent
            // arrives, so later dispatched states do not show in it.
            val cartState = state()
            scope.launch(
                block = CartStoreFactoryExecutorImplExecuteIntentClosure(
                    intent, cartState, this@ExecutorImpl, this@CartStoreFactory
                )
            )
        }

        /**
         * Keeps, in input order, each promotion whose promotionCode is present with a non-empty
         * code and a non-empty action list. A promotion with no code, or with an empty code
         * string, is dropped.
         */
        fun filterActivePromotions(promos: List<PersonalPromotion>): ArrayList<PersonalPromotion> {
            val filteredPromos = ArrayList<PersonalPromotion>()
            for (promo in promos) {
                promo.promotionCode?.let { promoCode ->
                    if (promoCode.actions.isNotEmpty() && promoCode.code.isNotEmpty()) {
                        filteredPromos.add(promo)
                    }
                }
            }
            return filteredPromos
        }

        /**
         * Unavailable items keep the given CartProduct, while the other two lists wrap the
         * matching cart entry with its availability. A product with no availability at all counts
         * as unavailable.
         */
        internal fun partitionByAvailability(
            productsCart: ProductsCart,
            products: List<CartProduct>,
            availabilities: Map<String, List<ProductAvailability>>
        ): AvailabilityProducts {
            val available = ArrayList<CartProductVm>()
            val experimentalDelivery = ArrayList<CartProductVm>()
            val unavailable = ArrayList<CartProduct>()

            products.forEach { cartProduct ->
                val availability = findAvailability(availabilities, cartProduct)
                if (availability != null) {
                    val sizeQuantity = cartProduct.sizeQuantity
                    // The first entry with the same product id and size is used. If there is none,
                    // the product goes into neither available nor experimentalDelivery and is left
                    // out entirely.
                    val productInCart = productsCart.products.firstOrNull { productInCart ->
                        productInCart.product.id == cartProduct.product.id
                                && productInCart.sizeQuantity.size == sizeQuantity.size
                    }
                    val quantity = sizeQuantity.quantity
                    when {
                        // Example: 2 requested with availability.quantity 5 is available. With
                        // availability.quantity 1 the product goes into experimentalDelivery only
                        // if hasQuantityAtLeast(2) is true, and otherwise into unavailable.
                        availability.quantity >= quantity -> {
                            productInCart?.let {
                                available += CartProductVm(productInCart, availability)
                            }
                        }
                        availability.hasQuantityAtLeast(quantity) -> {
                            productInCart?.let {
                                experimentalDelivery += CartProductVm(productInCart, availability)
                            }
                        }
                        else -> unavailable += cartProduct
                    }
                } else {
                    unavailable += cartProduct
                }
            }

            return AvailabilityProducts(available, experimentalDelivery, unavailable)
        }
    }

    object CartReducer : Reducer<CartStore.CartState, CartMessage> {
        override fun CartStore.CartState.reduce(msg: CartMessage): CartStore.CartState {
            // A StateMessage replaces the whole state, and nothing from the previous state is
            // merged.
            val newState = when (msg) {
                is CartMessage.StateMessage -> msg.newState
                // ErrorMessage carries no error to build a state from
                is CartMessage.ErrorMessage -> throw NullPointerException()
            }
            return newState
        }
    }

    interface CartComponent {
        val dependencies: CartStoreFactory
    }
}
