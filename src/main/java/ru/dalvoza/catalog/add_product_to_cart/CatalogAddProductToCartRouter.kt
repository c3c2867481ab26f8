/*
 * Lets catalog code open the add-to-cart dialog without depending on the screen that implements
 * it.
 */
package ru.dalvoza.catalog.add_product_to_cart

import androidx.fragment.app.DialogFragment
import ru.dalvoza.domain.catalog.Product

/** The catalog's add-to-cart dialog (size choice) for a product; the app registers the implementation. */
interface CatalogAddProductToCartRouter {

    fun create(product: Product): DialogFragment
}
