/*
 * Size-click handler: invoking it with a size string sends a ChangeSize action carrying that size
 * to the component's store and returns Unit, so the caller gets no result.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature

internal class AddProductToCartDialogViewModelImplToScreenStateClosure(
    private val component: AddProductToCartDialogViewModelImpl
) : (String) -> Unit {
    override fun invoke(size: String) {
        return component.store.accept(
            AddToCartDialogFeature.Action.ChangeSize(
                newSize = size
            )
        )
    }
}
