/*
 * Shows a registration error through the view, which must be a PromotionListView or the cast
 * throws.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.MvpView2

internal class PromotionPresenterRegisterPromoCodeClosure4(private val view: MvpView2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (view as PromotionListView).showError(error)
    }
}
