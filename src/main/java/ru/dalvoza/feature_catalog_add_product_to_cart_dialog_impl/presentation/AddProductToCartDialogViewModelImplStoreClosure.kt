/*
 * Builds the dialog's store on demand: invoking it gets the add-to-cart dialog factory from the
 * component's store factory and creates a store seeded with the component's product.
 */
package ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.domain.AddToCartDialogFeature

internal class AddProductToCartDialogViewModelImplStoreClosure(
    private val component: AddProductToCartDialogViewModelImpl
) : () -> AddToCartDialogFeature {
    override fun invoke(): AddToCartDialogFeature = component.storeFactory.addProductToCartDialogStoreFactory().create(
        product = component.product
    )
}
