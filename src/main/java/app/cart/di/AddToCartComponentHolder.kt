/*
 * An interface only: whoever implements it decides whether getDialogComponent returns a new or a
 * shared factory.
 */
package app.cart.di

import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.presentation.AddProductToCartDialogViewModelImpl

/** Gives out the add-to-cart dialog's component factory (AddToCartComponent, built by AddProductToCartDialogInjector). */
interface AddToCartComponentHolder {
    fun getDialogComponent(): AddProductToCartDialogViewModelImpl.Factory
}
