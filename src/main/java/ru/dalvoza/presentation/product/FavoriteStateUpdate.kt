/*
 * Stores on the presenter whether the product id is in the received favorite id set, and uses that
 * flag to toggle video visibility.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.domain.catalog.Product

internal class FavoriteStateUpdate(val presenter: ProductPresenter, val product: Product) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        presenter.sellerShopChecked = (t as Set<String>).contains(product.id)
        presenter.view.setVideoVisible(presenter.sellerShopChecked)
    }

}
