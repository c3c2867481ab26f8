/*
 * Holds the seller list given at construction and sends it to the view once, on first attach.
 */
package ru.dalvoza.presentation.product.seller

import ru.dalvoza.presentation.base.moxy.BasePresenter
import ru.dalvoza.presentation.model.SellerSummary

class SellerListPresenter(
    private val sellers: List<SellerSummary>,
) : BasePresenter<SellerListView>() {

    override fun onFirstViewAttach() {
        viewState.showSellers(sellers)
    }
}
