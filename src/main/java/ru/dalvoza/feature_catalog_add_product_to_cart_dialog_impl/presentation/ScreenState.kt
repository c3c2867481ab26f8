/*
 * Every screen the dialog can show: success, size choice, an unavailable product with suggestions,
 * or an error with retry. Callbacks travel inside the state, so the UI can invoke them without
 * referencing the component.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import kotlinx.collections.immutable.ImmutableList
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.ProductRowVm

sealed interface ScreenState {
    data class Success(
        val product: ProductRowVm,
        val similarProducts: ImmutableList<Product>,
        val topProducts: ImmutableList<Product>,
        val isCheck: Boolean,
        val onGoToCartClick: () -> Unit,
        val onContinueClick: () -> Unit,
    ) : ScreenState

    /**
     * sizes lists every known size, while available holds the sizes from the store's
     * availableInShop.
     */
    data class Available(
        val product: ProductRowVm,
        val sizes: ImmutableList<String>,
        val available: ImmutableList<String>,
        val selectedSize: String?,
        val warning: DeliveryState?,
        val onlinePayDiscount: OnlineDiscountVm?,
        val loading: Boolean,
        val enabled: Boolean,
        val onSizeClick: (String) -> Unit,
        val onAddToCartClick: () -> Unit,
    ) : ScreenState

    data class Unavailable(
        val product: ProductRowVm,
        val similarProducts: ImmutableList<Product>,
        val topProducts: ImmutableList<Product>
    ) : ScreenState

    data class Error(
        val error: Throwable,
        val onRetryClick: () -> Unit,
    ) : ScreenState
}
