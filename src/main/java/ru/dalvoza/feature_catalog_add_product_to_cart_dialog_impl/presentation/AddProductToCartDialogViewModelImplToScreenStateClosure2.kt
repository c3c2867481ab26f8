/*
 * Invoking it sends a single AddToCart action to the component's store; it takes no arguments, so
 * what gets added depends only on the store's own state.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature

internal class AddProductToCartDialogViewModelImplToScreenStateClosure2(
    private val component: AddProductToCartDialogViewModelImpl
) : () -> Unit {
    override fun invoke() {
        return component.store.accept(
            AddToCartDialogFeature.Action.AddToCart
        )
    }
}
