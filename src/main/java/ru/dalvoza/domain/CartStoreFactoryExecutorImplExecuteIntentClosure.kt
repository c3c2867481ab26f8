/*
 * Carries out one cart intent in the coroutine scope the executor supplies, working from the state
 * captured when the intent arrived. Most branches act only on a Ready state and otherwise return
 * without dispatching anything. Branches that change the cart follow one order: dispatch a Loading
 * message wrapping the current Ready state, await an Rx use case from the factory, then dispatch
 * the factory's Refresh action. Dialog and toggle branches only copy the Ready state with one
 * field changed. Any throwable raised inside the branches replaces the state with an Error.
 */
package ru.dalvoza.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import ru.dalvoza.domain.CartStore.CartState
import ru.dalvoza.domain.cart.AddProductToCartUseCase2
import ru.dalvoza.domain.cart.CartForProductsUseCase
import ru.dalvoza.domain.cart.UpdateProductCountUseCase
import ru.dalvoza.domain.cart.UpdateProductOptionsUseCase
import ru.dalvoza.domain.catalog.AddFavoriteProduct
import ru.dalvoza.domain.catalog.RemoveFavoriteProductUseCase
import ru.dalvoza.presentation.ProductAction

/**
 * The intent and the state snapshot are fixed at construction. Each branch therefore reads that
 * snapshot, not a state already altered by the messages it dispatches itself.
 */
class CartStoreFactoryExecutorImplExecuteIntentClosure(
    private val intent: CartStore.CartAction,
    private val state: CartStore.CartState,
    private val executor: CartStoreFactory.ExecutorImpl,
    private val dependencies: CartStoreFactory
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The rx2 await rethrows a failed Rx source as an exception at the call site, so every
        // use-case failure lands in the catch below.
        try {
            when (intent) {
                is CartStore.CartAction.LoadCart -> {
                    if (state !is CartState.Ready) return


                    // Loading wraps the Ready state so the cart data is kept while the Refresh
                    // action reloads it.
                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }

                CartStore.CartAction.Refresh -> {
                    if (state !is CartState.Ready) return

                    val newUseBonuses = !state.productsCart.useBonuses
                    // Suppose the selected codes are A and B and the executor keys are B. Turning
                    // bonuses on then stores only A, while turning them off leaves the codes
                    // untouched.
                    if (newUseBonuses) {
                        // A null key set subtracts nothing, so all selected codes are kept.
                        val appliedCodes = dependencies.cartDataSource.getSelectedPromoCodes() - executor.keys.orEmpty()
                        dependencies.cartDataSource.setPromoCodes(appliedCodes.toList())
                    }

                    // The flipped flag is written into the copy that Loading wraps, so the reload
                    // starts from the new bonus setting.
                    val newState = state.copy(productsCart = state.productsCart.withUseBonuses(newUseBonuses))
                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(newState, isNeedLoadPromotions =  true)))

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }

                is CartStore.CartAction.AddFavorite -> {
                    if (state !is CartState.Ready) return

                    // This call is awaited only for success or failure, and the branch dispatches
                    // no state change.
                    dependencies.addFavoriteProduct(AddFavoriteProduct.Params(intent.productId)).await()
                }
                is CartStore.CartAction.RemoveFavorite -> {
                    if (state !is CartState.Ready) return

                    dependencies.removeFavoriteProduct(RemoveFavoriteProductUseCase.Params(intent.productId)).await()
                }

                is CartStore.CartAction.ShowFavoriteDialog -> {
                    if (state !is CartStore.CartState.Ready) return

                    // Opens the favorite dialog for the intent's product and size, and leaves the
                    // other Ready fields as they were.
                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(state.copy(favoriteDialogState = ProductAction.Open(intent.productId, intent.selectedSize))))
                }
                is CartStore.CartAction.ShowSizeDialog -> {
                    if (state !is CartStore.CartState.Ready) return

                    executor.dispatchMessage(
                        CartStoreFactory.CartMessage.StateMessage(
                            state.copy(
                                sizeDialogState = ProductAction.Open(intent.productId, intent.selectedSize)
                            )
                        )
                    )
                }

                is CartStore.CartAction.ChangeQuantity -> {
                    if (state !is CartState.Ready) return

                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))

                    // Sends both the quantity the cart item holds now and the requested one, so
                    // the use case receives the change as an old-to-new pair.
                    dependencies.setCartProductQuantity(
                        AddProductToCartUseCase2.AddProductToCartParams(
                            productId = intent.cartProduct.product.id,
                            oldQuantity = intent.cartProduct.sizeQuantity.quantity,
                            newQuantity = intent.newQuantity,
                            size = intent.cartProduct.sizeQuantity.size
                        )
                    ).await()

                    // Dispatched only after the await returns normally. On failure the catch sets
                    // Error instead, and no Refresh is sent.
                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }

                is CartStore.CartAction.SelectNewSizeProduct -> {
                    if (state !is CartState.Ready) return

                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))

                    // Same pattern as quantity changes: the old and new size go out together, and
                    // Refresh follows only after success.
                    dependencies.setCartProductSize(
                        UpdateProductOptionsUseCase.UpdateProductOptionsParams(
                            productId = intent.productId,
                            oldSize = intent.oldSize,
                            newSize = intent.newSize
                        )
                    ).await()

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }

                is CartStore.CartAction.SelectShop -> {
                    if (state !is CartState.Ready) return


                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))

                    // Fetches a cart for this single product, with includeAll following the
                    // current bonus flag.
                    val productsCart = dependencies.getCartForProducts(CartForProductsUseCase.CartForProductsParams(
                        products = listOf(intent.cartProduct),
                        optionIds = null,
                        includeAll = state.productsCart.useBonuses
                    )).await()

                    // Restores the exact Ready state from before the Loading message, because this
                    // branch only looks data up and leaves the cart unchanged.
                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(state))

                    // The fetched cart leaves as a one-off label for the view instead of entering
                    // state.
                    executor.publishLabel(CartStore.CartEvent.OnSelectShop(productsCart!!))
                }

                is CartStore.CartAction.RemoveProduct -> {
                    if (state !is CartState.Ready) return

                    val uc = UpdateProductCountUseCase.UpdateProductCountParams(
                        productId = intent.cartProduct.product.id,
                        size = intent.cartProduct.sizeQuantity.size,
                        newQuantity = intent.cartProduct.sizeQuantity.quantity
                    )

                    // Favorite status is read from the snapshot before the removal runs.
                    val isProductFavorite = state.favoriteProducts.contains(uc.productId)
                    dependencies.removeProductFromCart(
                        uc
                    ).await().toList()

                    // A product not in favorites opens the favorite dialog on the unchanged Ready
                    // state, while a favorite goes straight to Loading. Refresh follows in both
                    // cases.
                    if (!isProductFavorite) {
                        executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(state.copy(
                            favoriteDialogState = ProductAction.Open(uc.productId, "")
                        )))
                    } else {
                        executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))
                    }

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }

                is CartStore.CartAction.PromoCodeSwitchChecked -> {
                    if (state !is CartState.Ready) return

                    // Only the stored promo-code selection changes here. No state message or
                    // Refresh is dispatched.
                    if (intent.isChecked) {
                        dependencies.cartDataSource.setPromoCodes(dependencies.cartDataSource.getSelectedPromoCodes() + intent.code)
                    } else {
                        dependencies.cartDataSource.removePromoCode(intent.code)
                    }
                }

                is CartStore.CartAction.ExpandPromoCode -> {
                    if (state !is CartState.Ready) return

                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(state.copy(
                        sizeDialogState = ProductAction.Close
                    )))
                }

                is CartStore.CartAction.CollapsePromoCode -> {
                    if (state !is CartState.Ready) return

                    executor.dispatchMessage(
                        CartStoreFactory.CartMessage.StateMessage(
                            state.copy(
                                isPromoCodeExpanded = !state.isPromoCodeExpanded
                            )
                        )
                    )
                }

                is CartStore.CartAction.DismissDialogs -> {
                    // Unlike the other branches, this one proceeds only from an Error state. It
                    // restarts with an empty Loading followed by a Refresh.
                    state as? CartStore.CartState.Error ?: return

                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(null, isNeedLoadPromotions =  true)))

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }
                CartStore.CartAction.Retry -> {
                    if (state !is CartState.Ready) return

                    // Same sequence as LoadCart: Loading keeps the current Ready data, then
                    // Refresh reloads it.
                    executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Loading(state, isNeedLoadPromotions =  true)))

                    executor.dispatchAction(CartStoreFactory.CartAction.Refresh)
                }
            }
        } catch (ex: Throwable) {
            // Error is built with null in its first slot, so the Ready data held before the
            // failure is not carried into it.
            executor.dispatchMessage(CartStoreFactory.CartMessage.StateMessage(CartState.Error(null, ex )))
        }
    }
}
