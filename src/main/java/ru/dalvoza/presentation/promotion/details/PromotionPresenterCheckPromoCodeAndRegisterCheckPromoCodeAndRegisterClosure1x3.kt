/*
 * Subscribe hook that shows promo code progress on the view; the disposable is ignored and only
 * marks the start.
 */
package ru.dalvoza.presentation.promotion.details

import io.reactivex.disposables.Disposable

internal class PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x3(
    private val presenter: PromotionPresenter
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) = presenter.view.showPromoCodeProgress()
}
