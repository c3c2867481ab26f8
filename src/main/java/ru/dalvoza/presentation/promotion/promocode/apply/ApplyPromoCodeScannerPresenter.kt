/*
 * Applies promo codes read by the barcode scanner to the cart and delivery type given when the
 * screen was opened. A scanned code goes to CartPromoCodeApplier, which runs on the io scheduler
 * and reports back on the ui scheduler; the subscription is kept in disposables. showInitialState
 * resets the scanner view and records a scanner screen view in analytics.
 */
package ru.dalvoza.presentation.promotion.promocode.apply

import mvp.BasePresenter2 as BasePresenter
import app.analytics.events.ScreenView
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import ru.dalvoza.analytics.EventTracker
import ru.dalvoza.analytics.constants.AnalyticsScreen
import ru.dalvoza.code_scanner.presentation.code.CodeRequest
import ru.dalvoza.core.rx.RxSchedulers
import ru.dalvoza.domain.order.CartDeliveryType
import ru.dalvoza.presentation.cart.CartPromoCodeApplier
import ru.dalvoza.presentation.model.CartState
import ru.pridano.customer.R

class ApplyPromoCodeScannerPresenter(
    private val cartPromoCodeApplier: CartPromoCodeApplier,
    internal val analytics: EventTracker,
    private val rxSchedulers: RxSchedulers,
    private val resourceManager: ApplyPromoCodeResourceManager,
    input: ApplyPromoCodeScreens.ApplyPromoCodeArgs
) : BasePresenter<Any>() {

    /**
     * Set once at construction, so every scan applies to this same cart snapshot and delivery
     * type.
     */
    private val cart: CartState = input.cart
    private val deliveryType: CartDeliveryType = input.deliveryType

    override fun onFirstViewAttach() = Unit

    override fun onBarcodeScanned(result: CodeRequest) {
        val code = result.codeParam
        // The error handler receives only the view, while the success handler also receives the
        // scanned code.
        disposables += cartPromoCodeApplier.apply(cart, deliveryType, code)
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .doOnSubscribe(ApplyPromoCodeScannerPresenterOnCodeEnteredClosure(this))
            .subscribeBy(
                onError = ApplyPromoCodeScannerPresenterOnCodeEnteredClosure2(view),
                onSuccess = ApplyPromoCodeScannerPresenterOnCodeEnteredClosure3(this, code)
            )
    }

    override fun showInitialState() {
        // Turns the flash off and clears the scanner before showing the hint, so each initial
        // state starts from the same view state.
        view.setFlashVisible(false)
        view.resetScanner()
        view.showWarning(resourceManager.getString2(R.string.apply_promo_code_scanner_auto_barcode_scan))
        val screenViewEvent = ScreenView.Factory.fromScreen(AnalyticsScreen.SCANNER, null)
        analytics.track(screenViewEvent)
    }
}
