/*
 * Builds the add-to-cart dialog for a product by attaching the product to the new fragment's
 * arguments, as a single shared object.
 */
package app.cart.dialog

import android.os.Bundle
import ru.dalvoza.catalog.add_product_to_cart.CatalogAddProductToCartRouter
import ru.dalvoza.domain.catalog.Product
import ru.dalvoza.feature_catalog_add_product_to_cart_dialog_impl.ui.AddProductToCartDialogFragment

object ProductDialogFactoryImpl : ProductDialogFactory, CatalogAddProductToCartRouter {
    override fun create(product: Product): AddProductToCartDialogFragment {
        val productDialog = AddProductToCartDialogFragment()
        // Existing arguments are reused when present, so the product is added beside them rather
        // than replacing them.
        val args = productDialog.arguments ?: Bundle()
        args.putParcelable("ARG_PRODUCT", product)
        productDialog.arguments = args
        return productDialog
    }

}
