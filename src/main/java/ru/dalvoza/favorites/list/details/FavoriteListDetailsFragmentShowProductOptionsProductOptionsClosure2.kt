/*
 * Writes the product options under "list_options" and the product under "product" into a Bundle.
 */
package ru.dalvoza.favorites.list.details

import android.os.Bundle
import ru.dalvoza.domain.catalog.Product

internal class FavoriteListDetailsFragmentShowProductOptionsProductOptionsClosure2(
    options: ArrayList<FavoriteListDetailsView.ProductSelection>,
    private val product: Product
) : (Bundle) -> (Unit) {

    private val options: List<FavoriteListDetailsView.ProductSelection> = options

    override fun invoke(bundle: Bundle) {
        // Copies the read-only options into a fresh ArrayList, the type putParcelableArrayList
        // takes.
        bundle.putParcelableArrayList(
            "list_options",
            ArrayList(options)
        )
        bundle.putParcelable("product", product)
    }

}
