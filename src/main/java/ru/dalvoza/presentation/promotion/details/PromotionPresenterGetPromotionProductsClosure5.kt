/*
 * Clears the view's product loading flag, undoing the closure that sets it.
 */
package ru.dalvoza.presentation.promotion.details

internal class PromotionPresenterGetPromotionProductsClosure5(private val presenter: PromotionPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.setProductsLoading(false)
    }
}
