/*
 * Shows the scanner's progress indicator as soon as the apply request is subscribed.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import io.reactivex.disposables.Disposable

internal class ApplyPromoCodeScannerPresenterOnCodeEnteredClosure(
    private val scannerPresenter: ApplyPromoCodeScannerPresenter
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        scannerPresenter.view.setProgressVisible(true)
    }

}
