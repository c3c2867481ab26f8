/*
 * Declares how an add-to-cart dialog is built for a given product.
 */
package app.cart.dialog

import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment

interface ProductDialogFactory {
    fun create(product: Product): AddProductToCartDialogFragment
}
