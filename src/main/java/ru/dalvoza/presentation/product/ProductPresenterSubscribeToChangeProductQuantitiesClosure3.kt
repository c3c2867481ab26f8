/*
 * Handles a new list of size quantities. It first passes the list, with the selected promo codes
 * and the autoOpenCart flag, to showSizeOptions. It then recomputes availability via fndAvailable
 * and shows it for the selected size.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.ProductSizeQuantityView

internal class ProductPresenterSubscribeToChangeProductQuantitiesClosure3(private val presenter: ProductPresenter) :
    Function1<List<ProductSizeQuantityView>, Unit> {
    override fun invoke(availabilities: List<ProductSizeQuantityView>) {
        presenter.view.showSizeOptions(availabilities, presenter.selectedPromoCodes, presenter.autoOpenCart)
        val availability = presenter.fndAvailable()
        presenter.showAvailability(presenter.selectedSize, availability)
    }
}
