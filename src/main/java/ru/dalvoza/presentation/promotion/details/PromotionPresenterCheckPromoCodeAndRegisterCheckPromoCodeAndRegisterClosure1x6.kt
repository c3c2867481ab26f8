/*
 * Error callback that casts the view to PromotionListView and shows the error; a view of another
 * type throws ClassCastException.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.MvpView2

internal class PromotionPresenterCheckPromoCodeAndRegisterCheckPromoCodeAndRegisterClosure1x6(
    private val view: MvpView2
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = (view as PromotionListView).showError(error)
}
