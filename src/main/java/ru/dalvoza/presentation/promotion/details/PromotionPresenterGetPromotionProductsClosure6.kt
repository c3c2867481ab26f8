/*
 * Passes a products error to the view's showError; the view must be a PromotionListView.
 */
package ru.dalvoza.presentation.promotion.details

import ru.dalvoza.presentation.base.MvpView2

internal class PromotionPresenterGetPromotionProductsClosure6(private val view: MvpView2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        (view as PromotionListView).showError(error)
    }
}
