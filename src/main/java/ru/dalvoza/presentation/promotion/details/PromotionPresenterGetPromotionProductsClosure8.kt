/*
 * Turns on the view's product loading flag; the matching closure later turns it off.
 */
package ru.dalvoza.presentation.promotion.details

internal class PromotionPresenterGetPromotionProductsClosure8(private val presenter: PromotionPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.setProductsLoading(true)
    }
}
