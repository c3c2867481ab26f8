/*
 * Forwards an error from the apply request to the scanner view's error details display.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import ru.dalvoza.code_scanner.ShortEmployeeScannerView

internal class ApplyPromoCodeScannerPresenterOnCodeEnteredClosure2(
    private val view: ShortEmployeeScannerView
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        view.showErrorDetails(throwable)
    }

}
