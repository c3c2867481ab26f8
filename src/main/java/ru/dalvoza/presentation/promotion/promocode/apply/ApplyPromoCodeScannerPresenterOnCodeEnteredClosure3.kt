/*
 * Handles an apply result for a code scanned by the scanner presenter. It first logs SUCCESS or
 * FAILURE together with the code to analytics. On success it restores the view with the updated
 * cart. On error it turns the torch off, shows the error text and hides progress.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import app.analytics.events.ApplyPromoEvent
import ru.dalvoza.analytics.constants.ActionResult
import ru.dalvoza.presentation.cart.CartPromoCodeApplier.ApplyResult

internal class ApplyPromoCodeScannerPresenterOnCodeEnteredClosure3(
    private val scannerPresenter: ApplyPromoCodeScannerPresenter,
    private val code: String
) : (ApplyResult) -> Unit {

    override fun invoke(result: ApplyResult) {
        val actionResult: ActionResult = when (result) {
            is ApplyResult.ApplySuccess -> ActionResult.SUCCESS
            is ApplyResult.ApplyError -> ActionResult.FAILURE
        }
        scannerPresenter.analytics.track(ApplyPromoEvent(actionResult, code))
        when (result) {
            is ApplyResult.ApplySuccess -> scannerPresenter.view
                .restoreState(ApplyPromoCodeScreens.ApplyPromoCodeCartArgs(result.cart))

            is ApplyResult.ApplyError -> {
                // Progress is hidden only on this path; success leaves the screen through
                // restoreState instead.
                scannerPresenter.view.setTorchEnabled(false)
                scannerPresenter.view.showResult(result.errorMessage)
                scannerPresenter.view.setProgressVisible(false)
            }
        }
    }

}
