/*
 * Shows promo code progress on the presenter's view whenever it receives a Disposable, without
 * reading the Disposable.
 */
package ru.dalvoza.presentation.promotion.details

internal class PromotionPresenterRegisterPromoCodeClosure(private val presenter: PromotionPresenter) : (io.reactivex.disposables.Disposable) -> Unit {
    override fun invoke(disposable: io.reactivex.disposables.Disposable) {
        presenter.view.showPromoCodeProgress()
    }
}
