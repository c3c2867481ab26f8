/*
 * Stands in for the seller list view. Each call becomes a command that is recorded first, then
 * applied to every attached view, then kept or dropped as its strategy says.
 */
package ru.dalvoza.presentation.product.seller

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.dalvoza.presentation.model.SellerSummary

/**
 * Moxy view state of [SellerListView]: the sellers are replayed to a view that attaches later (AddToEndSingle), a
 * seller's details are delivered once (OneExecution).
 */
class SellerListViewState : MvpViewState<SellerListView>(), SellerListView {

    private class ShowSellersCommand(val sellers: List<SellerSummary>) :
        ViewCommand<SellerListView>("showSellers", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SellerListView) = view.showSellers(sellers)
    }

    private class ShowSellerInfoCommand(val seller: SellerSummary) :
        ViewCommand<SellerListView>("showSellerInfo", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SellerListView) = view.showSellerInfo(seller)
    }

    override fun showSellers(sellers: List<SellerSummary>) = run(ShowSellersCommand(sellers))

    override fun showSellerInfo(seller: SellerSummary) = run(ShowSellerInfoCommand(seller))

    private fun run(command: ViewCommand<SellerListView>) {
        // Recording comes before the view check, so a command sent while no view is attached is
        // still kept for replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        // This step is skipped when no view is attached, so a one-time seller details command
        // stays queued until a view takes it.
        viewCommands.afterApply(command)
    }
}
