/*
 * Shows at most the first three sellers and passes the count beyond them, so five sellers show
 * three with a count of two.
 */
package ru.dalvoza.presentation.product

import ru.dalvoza.presentation.model.SellerSummary

internal class ShowSellersSuccess(private val presenter: ProductPresenter) : (List<SellerSummary>) -> Unit {

    override fun invoke(sellers: List<SellerSummary>) {
        presenter.view.showPhotos(sellersCount = sellers.drop(n = 3).size, sellers = sellers.take(3))
    }
}
