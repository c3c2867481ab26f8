/*
 * Stores mapped size quantities on the presenter and shows size options with selected promo codes
 * and autoOpenCart.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.ProductSizeQuantityView

internal class SizeOptionsDisplay(val presenter: ProductPresenter): (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val sizeQuantities = t as List<ProductSizeQuantityView>
        presenter.sizeQuantities = sizeQuantities
        // Entries with a null size are hidden from the view but stay in sizeQuantities.
        presenter.view.showSizeOptions(sizeQuantities
                .filter { it.size != null }, presenter.selectedPromoCodes, presenter.autoOpenCart)
    }
}
