/*
 * Moxy view contract: the seller list is kept and replayed to reattached views, while the
 * seller-info popup is delivered only once.
 */
package ru.dalvoza.presentation.product.seller

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.dalvoza.presentation.model.SellerSummary

@AddToEndSingle
interface SellerListView : MvpView {
    fun showSellers(
        sellers: List<SellerSummary>,
    )

    @OneExecution
    fun showSellerInfo(
        seller: SellerSummary,
    )
}
