/*
 * Stores the latest size quantity views on the presenter and replaces the previous list; nothing
 * is shown on the view here.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.ProductSizeQuantityView

internal class ProductPresenterSubscribeToChangeProductQuantitiesClosure2 constructor(private val presenter: ProductPresenter) : (List<ProductSizeQuantityView>) -> Unit {

    override fun invoke(sizeQuantities: List<ProductSizeQuantityView>) {
        presenter.sizeQuantities = sizeQuantities
    }
}
