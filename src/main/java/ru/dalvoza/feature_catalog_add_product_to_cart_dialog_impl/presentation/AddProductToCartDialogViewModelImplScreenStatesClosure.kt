/*
 * Maps each dialog store state to the screen model the UI draws, choosing one ScreenState variant
 * per state. The Available, ShouldAddToCart and ShouldReloadPrices branches reuse the component's
 * toScreenState to get the Available shape and then override some fields. The Initial, Success and
 * Unavailable branches build the product row themselves. Click lambdas either emit component
 * outputs such as GoToCart and Exit, or are no-ops while loading, so they are the UI's only route
 * back to the component.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import kotlinx.collections.immutable.toImmutableList
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.OldPriceVm
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.ProductRowVm

internal class AddProductToCartDialogViewModelImplScreenStatesClosure(
    private val component: AddProductToCartDialogViewModelImpl
) : (AddToCartDialogFeature.State) -> ScreenState {

    override fun invoke(state: AddToCartDialogFeature.State): ScreenState {
        // The when is used as an expression with no else, so every state subtype needs a branch
        // here.
        return when (state) {
            is AddToCartDialogFeature.State.Success -> {
                // Success takes the product and prices from the state itself, not from
                // component.product.
                val priceInfo = state.prices
                ScreenState.Success(
                    product = ProductRowVm(
                        product = state.product,
                        price = priceInfo.promoPrice,
                        // The old price is shown only when the product is discounted
                        oldPriceVm = OldPriceVm(
                            price = priceInfo.basePrice,
                            discountPercent = priceInfo.discountPercent
                        ).takeIf { priceInfo.basePrice > priceInfo.promoPrice }
                    ),
                    similarProducts = state.similarProducts
                        .toImmutableList(),
                    topProducts = state.topProducts.toImmutableList(),
                    isCheck = false,
                    onGoToCartClick = {
                        component.outputs.tryEmit(AddProductToCartDialogComponent.Output.GoToCart)
                    },
                    onContinueClick = {
                        component.outputs.tryEmit(AddProductToCartDialogComponent.Output.Exit)
                    }
                )
            }

            is AddToCartDialogFeature.State.Initial -> {
                // Initial has no loaded data yet, so the row uses the component's own product
                // prices. For example, basePrice 1000 and promoPrice 800 give an old-price row,
                // while equal prices give null. Sizes come from state.product, and loading plus
                // no-op handlers block input until data arrives.
                val priceInfo = component.product.priceInfo
                ScreenState.Available(
                    product = ProductRowVm(
                        product = component.product,
                        price = priceInfo.promoPrice,
                        oldPriceVm = OldPriceVm(
                            price = priceInfo.basePrice,
                            discountPercent = priceInfo.discountPercent
                        ).takeIf { priceInfo.basePrice > priceInfo.promoPrice }
                    ),
                    sizes = state.product.sizesToPrices.keys
                        .toImmutableList(),
                    available = emptyList<String>()
                        .toImmutableList(),
                    warning = null,
                    onlinePayDiscount = null,
                    selectedSize = null,
                    enabled = false,
                    loading = true,
                    onSizeClick = { /* NOOP */ },
                    onAddToCartClick = { /* NOOP */ }
                )
            }

            is AddToCartDialogFeature.State.Available -> {
                // Delegates to component.toScreenState, whose result the two branches below copy
                // and adjust.
                component.toScreenState(state = state)
            }

            is AddToCartDialogFeature.State.ShouldAddToCart -> {
                // While the add request is pending, the Available screen stays on view but shows
                // loading and swaps in a no-op add handler, so repeated taps send nothing.
                component.toScreenState(state = state.availableState)
                    .let { screenState ->
                        screenState.copy(
                            loading = true,
                            onAddToCartClick = { /* NOOP */ }
                        )
                    }
            }

            is AddToCartDialogFeature.State.ShouldReloadPrices -> {
                // Rendered from the state before the size change, with the new size marked as
                // selected at once and loading on while prices reload.
                component.toScreenState(state = state.previousState)
                    .let { screenState ->
                        screenState.copy(
                            loading = true,
                            selectedSize = state.newSize
                        )
                    }
            }

            is AddToCartDialogFeature.State.Unavailable -> {
                // As in Initial, the row uses component.product prices; only the product lists
                // come from the state.
                val priceInfo = component.product.priceInfo
                ScreenState.Unavailable(
                    product = ProductRowVm(
                        product = component.product,
                        price = priceInfo.promoPrice,
                        oldPriceVm = OldPriceVm(
                            price = priceInfo.basePrice,
                            discountPercent = priceInfo.discountPercent
                        ).takeIf { priceInfo.basePrice > priceInfo.promoPrice }
                    ),
                    similarProducts = state.similarProducts.toImmutableList(),
                    topProducts = state.topProducts.toImmutableList()
                )
            }

            is AddToCartDialogFeature.State.Error -> ScreenState.Error(
                error = state.error,
                onRetryClick = component::onRetryClick
            )
        }
    }
}
